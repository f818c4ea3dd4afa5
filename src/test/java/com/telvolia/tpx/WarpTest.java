/*
 * Checks the warp commands on the shared test server: setting, listing, using, deleting, renaming
 * and inspecting warps, plus OP-only warps and warps locked behind a numbered permission node.
 * Players joined with "op" run the staff commands, and plain players show what is hidden from
 * them. A warp a player may not use is reported as not existing, the same reply a wrong name gets.
 * Config switches changed here are restored in finally blocks, and the warmup after all tests,
 * because the static config outlives this class.
 */
package com.telvolia.tpx;

import static com.telvolia.tpx.TPXTestServer.chat;
import static com.telvolia.tpx.TPXTestServer.lastChat;
import static com.telvolia.tpx.TPXTestServer.player;
import static com.telvolia.tpx.TPXTestServer.run;
import static com.telvolia.tpx.TPXTestServer.where;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvolia.tpx.config.TPXConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WarpTest {

    // The warmup runs on the wall clock, not on server ticks, so "wait" cannot finish it here.
    @BeforeAll
    static void noWarpWarmup() {
        // With no warmup, /warp moves the player inside the command itself, so each position check
        // can follow it directly.
        TPXConfig.WARP_WARMUP_SECONDS.set(0);
    }

    @AfterAll
    static void restoreWarpWarmup() {
        // Restored after the class so later test classes see the default warmup.
        TPXConfig.WARP_WARMUP_SECONDS.set(TPXConfig.WARP_WARMUP_SECONDS.getDefault());
    }

    @Test
    void warpsListsVisibleWarpsAndWarpTeleportsToTheBlockCentre() {
        // wpb is not an op, so /warps must show the public warp but neither the OP warp nor the
        // one needing permission 9.
        run("join wpa op", "join wpb", "move wpa 30.7 70 -19.2", "wpa /setwarp wppublic", "wpa /setopwarp wpstaff",
                "wpa /setwarp wpsecret", "wpa /setwarppermission wpsecret 9", "wpb /warps");
        assertTrue(lastChat("wpb").startsWith("Warps: "));
        assertTrue(lastChat("wpb").contains("wppublic"));
        assertFalse(lastChat("wpb").contains("wpstaff"));
        assertFalse(lastChat("wpb").contains("wpsecret"));

        run("wpb /warp wpnope");
        assertEquals("Warp 'wpnope' does not exist.", lastChat("wpb"));
        run("wpb /warp wppublic");
        // The stored block is the floor of each coordinate, and the player lands on its centre:
        // 30.7 gives block 30, then 30.5; -19.2 gives block -20, then -19.5; Y stays 70.0.
        assertEquals(30.5, player("wpb").getX());
        assertEquals(70.0, player("wpb").getY());
        assertEquals(-19.5, player("wpb").getZ());
    }

    @Test
    void setWarpAndSetOpWarpSaveTheBlockPositionForStaffOnly() {
        // Setting wpsetop after wpset pushes the first confirmation up the chat, hence contains
        // for one and lastChat for the other.
        run("join wpc op", "join wpd", "move wpc 12.9 65 8.1", "wpc /setwarp wpset", "wpc /setopwarp wpsetop");
        assertTrue(chat("wpc").contains("Warp 'wpset' has been set."));
        assertEquals("OP warp 'wpsetop' has been set.", lastChat("wpc"));

        run("move wpc 0 64 0", "wpc /warp wpset");
        // 12.9 65 8.1 was saved as block 12 65 8, and the warp lands at its centre, 12.5.
        assertEquals("minecraft:overworld 12 65 8", where("wpc"));
        assertEquals(12.5, player("wpc").getX());

        // For both set commands the non-op gets the generic command error, not a TPX message; the
        // /warp below shows nothing was created.
        run("wpd /setwarp wpfail");
        assertEquals("Unknown or incomplete command, see below for error", lastChat("wpd"));
        run("wpd /setopwarp wpfail");
        assertEquals("Unknown or incomplete command, see below for error", lastChat("wpd"));
        run("wpd /warp wpfail");
        assertEquals("Warp 'wpfail' does not exist.", lastChat("wpd"));
    }

    @Test
    void delWarpAndDeleteWarpRemoveTheWarp() {
        // /delwarp and /deletewarp both delete; deleting an already deleted warp reports that it
        // does not exist.
        run("join wpe op", "wpe /setwarp wpdel", "wpe /setwarp wpdel2", "wpe /delwarp wpdel");
        assertEquals("Warp 'wpdel' deleted.", lastChat("wpe"));
        run("wpe /deletewarp wpdel2");
        assertEquals("Warp 'wpdel2' deleted.", lastChat("wpe"));
        run("wpe /warp wpdel");
        assertEquals("Warp 'wpdel' does not exist.", lastChat("wpe"));
        run("wpe /deletewarp wpdel2");
        assertEquals("Warp 'wpdel2' does not exist.", lastChat("wpe"));
    }

    @Test
    void renameWarpRenamesAndRefusesATakenName() {
        run("join wpf op", "wpf /setwarp wpold", "wpf /setwarp wptaken", "wpf /renamewarp wpold wpnew");
        assertEquals("Warp 'wpold' renamed to 'wpnew'.", lastChat("wpf"));
        // Renaming onto an existing name is refused and leaves both warps in place, as the list
        // below shows.
        run("wpf /renamewarp wpnew wptaken");
        assertEquals("Warp 'wptaken' already exists.", lastChat("wpf"));
        run("wpf /warps");
        assertTrue(lastChat("wpf").contains("wpnew"));
        assertTrue(lastChat("wpf").contains("wptaken"));
        assertFalse(lastChat("wpf").contains("wpold"));
    }

    @Test
    void permissionWarpIsSeenAndUsedOnlyWithItsNode() {
        // wpi holds node tpx.warp.7 and wph does not; only wpperm gets the number.
        run("join wpg op", "join wph", "join wpi", "grant wpi tpx.warp.7", "move wpg -25 66 14",
                "wpg /setwarp wpperm", "wpg /setopwarp wpopperm", "wpg /setwarppermission wpperm 7");
        assertEquals("Warp 'wpperm' now requires permission ID '7' (tpx.warp.7)", lastChat("wpg"));
        // Permission IDs run from 1 to 100; the values just outside each end are rejected.
        run("wpg /setwarppermission wpperm 0");
        assertEquals("Invalid permission ID '0'. Use a number from 1 to 100.", lastChat("wpg"));
        run("wpg /setwarppermission wpperm 101");
        assertEquals("Invalid permission ID '101'. Use a number from 1 to 100.", lastChat("wpg"));
        // An OP warp cannot also take a numbered permission.
        run("wpg /setwarppermission wpopperm 5");
        assertEquals("OP warps use the OP warp permission level and cannot have a custom warp permission.", lastChat("wpg"));

        run("wph /warps", "wpi /warps");
        assertFalse(lastChat("wph").contains("wpperm"));
        assertTrue(lastChat("wpi").contains("wpperm"));
        // Without the node, wph is told the warp does not exist and stays at spawn, while wpi
        // teleports.
        run("wph /warp wpperm", "wpi /warp wpperm");
        assertEquals("Warp 'wpperm' does not exist.", lastChat("wph"));
        assertEquals("minecraft:overworld 0 64 0", where("wph"));
        assertEquals("minecraft:overworld -25 66 14", where("wpi"));

        // Clearing the requirement makes the warp visible again to players without the node.
        run("wpg /clearwarppermission wpperm");
        assertEquals("Permission requirement cleared for warp 'wpperm'.", lastChat("wpg"));
        run("wph /warps");
        assertTrue(lastChat("wph").contains("wpperm"));
    }

    @Test
    void warpInfoShowsTheWarpsDetails() {
        run("join wpj op", "move wpj 0 64 0 minecraft:the_nether");
        // Sets the exact position and yaw 90, pitch 30 directly on the player, so the stored
        // rotation can be checked.
        player("wpj").moveTo(player("wpj").level(), 5.5, 66, -7.3, 90f, 30f);
        run("wpj /setwarp wpinfo", "wpj /setwarppermission wpinfo 12", "wpj /warpinfo wpinfo");
        String info = chat("wpj");
        assertTrue(info.contains("Name: wpinfo"));
        assertTrue(info.contains("Dimension: minecraft:the_nether"));
        // Info shows block coordinates: 5.5 floors to 5 and -7.3 to -8.
        assertTrue(info.contains("Position: X: 5 Y: 66 Z: -8"));
        assertTrue(info.contains("Rotation: Yaw: 90.0 Pitch: 30.0"));
        assertTrue(info.contains("OP Only: false"));
        assertTrue(info.contains("Permission ID: 12"));
        assertTrue(info.contains("Permission Node: tpx.warp.12"));

        run("wpj /setopwarp wpinfoop", "wpj /warpinfo wpinfoop");
        // An OP warp shows None for both permission fields, on consecutive lines in this order.
        assertTrue(chat("wpj").contains("OP Only: true\nPermission ID: None\nPermission Node: None"));
        run("wpj /warpinfo wpnowhere");
        assertEquals("Warp 'wpnowhere' does not exist.", lastChat("wpj"));
    }

    @Test
    void warpPermissionInfoShowsTheIdNodeAndWarpsUsingIt() {
        run("join wpk op", "wpk /setwarp wppa", "wpk /setwarp wppb", "wpk /setwarppermission wppa 88",
                "wpk /setwarppermission wppb 88", "wpk /warppermissioninfo 88");
        String info = chat("wpk");
        // Assigned warps are listed comma-separated; here wppa comes before wppb.
        assertTrue(info.contains("Permission ID: 88\nPermission Node: tpx.warp.88\nAssigned Warps: wppa, wppb"));
        // An out-of-range ID is refused here just as in /setwarppermission.
        run("wpk /warppermissioninfo 101");
        assertEquals("Invalid permission ID '101'. Use a number from 1 to 100.", lastChat("wpk"));
    }

    @Test
    void opWarpIsRefusedToNonOpsNamingItAndUsedByOps() {
        run("join wpm op", "join wpn", "move wpm 44 67 -31", "wpm /setopwarp wpopuse", "move wpm 0 64 0",
                "wpn /warp wpopuse", "wpm /warp wpopuse");
        // A non-op is told the OP warp is missing and wpn stays at spawn, while the op wpm reaches
        // it.
        assertEquals("Warp 'wpopuse' does not exist.", lastChat("wpn"));
        assertEquals("minecraft:overworld 0 64 0", where("wpn"));
        assertEquals("minecraft:overworld 44 67 -31", where("wpm"));
    }

    @Test
    void crossDimensionAndDisabledWarpsAreRefused() {
        // The warp is saved in the Nether and the op returns to the Overworld, so using the warp
        // crosses dimensions.
        run("join wpo op", "move wpo 10 70 10 minecraft:the_nether", "wpo /setwarp wpnether", "move wpo 0 64 0 minecraft:overworld");
        try {
            TPXConfig.WARP_ALLOW_CROSS_DIMENSION.set(false);
            run("wpo /warp wpnether");
            assertEquals("Cross-dimensional teleporting is disabled.", lastChat("wpo"));
            assertEquals("minecraft:overworld 0 64 0", where("wpo"));

            // With warps disabled, every warp command tried here, staff ones included, gets the
            // same reply.
            TPXConfig.WARPS_ENABLED.set(false);
            run("wpo /warps");
            assertEquals("Warps are disabled.", lastChat("wpo"));
            run("wpo /warp wpnether");
            assertEquals("Warps are disabled.", lastChat("wpo"));
            run("wpo /delwarp wpnether");
            assertEquals("Warps are disabled.", lastChat("wpo"));
            run("wpo /setwarppermission wpnether 3");
            assertEquals("Warps are disabled.", lastChat("wpo"));
        } finally {
            TPXConfig.WARP_ALLOW_CROSS_DIMENSION.set(TPXConfig.WARP_ALLOW_CROSS_DIMENSION.getDefault());
            TPXConfig.WARPS_ENABLED.set(TPXConfig.WARPS_ENABLED.getDefault());
        }
        // Once the defaults are back the same warp works, showing that the refused /delwarp left
        // it in place and that the defaults allow cross-dimension warps.
        run("wpo /warp wpnether");
        assertEquals("minecraft:the_nether 10 70 10", where("wpo"));
    }
}
