/*
 * Runs one server, makes changes on it, stops it, then starts a second server over the same
 * temporary folder to check that homes, the favorite, per-player settings, the TPA toggle, warps
 * with their op flag and permission id, and the spawn are read back. The helpers repeat the shared
 * test helpers but take a server argument, since two servers are in use. The finally block loads
 * FML's paths again for the shared game folder, so that later tests resolve their paths against
 * it.
 */
package com.telvolia.tpx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.StandInServer;
import net.neoforged.fml.loading.FMLPaths;

class PersistenceTest {

    private static String chat(StandInServer server, String name) {
        return String.join("\n", server.player(name).chat);
    }

    private static void run(StandInServer server, String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    /**
     * A position is written as a dimension id and block coordinates, so fractions within a block
     * do not matter to the comparison.
     */
    private static String where(StandInServer server, String name) {
        var player = server.player(name);
        return player.level().dimension().identifier() + " " + player.blockPosition().getX() + " "
                + player.blockPosition().getY() + " " + player.blockPosition().getZ();
    }

    @Test
    void homesWarpsSpawnSettingsAndTpaToggleSurviveARestart() throws Exception {
        Path folder = Files.createTempDirectory("tpx-persistence");
        List<String> lines = new ArrayList<>();
        try {
            // Both servers add to one output list, and because they use one folder the second can
            // only see what the first saved there.
            StandInServer first = new StandInServer(folder, lines::add);
            // ps1 tries /spawn before any spawn is set, and that refusal is the first chat line;
            // every command after it builds state that must persist.
            run(first, "join ps1", "join psop op", "ps1 /spawn",
                    "move ps1 100 66 100", "ps1 /sethome pshouse", "move ps1 200 66 -50", "ps1 /sethome psbase",
                    "ps1 /favoritehome psbase", "ps1 /tpxsettings sounds disabled", "ps1 /toggletpa",
                    "move psop 20 66 30", "psop /setspawn", "psop /setwarp pswarp", "psop /setopwarp psopwarp",
                    "psop /setwarp pslocked", "psop /setwarppermission pslocked 7");
            assertEquals("Spawn has not been set yet.", chat(first, "ps1").lines().findFirst().orElse(""));
            first.stop();

            StandInServer second = new StandInServer(folder, lines::add);
            // ps2 holds tpx.warp.7, so it sees pslocked but not the operator warp psopwarp, and
            // its /tpa is refused by the toggle ps1 saved before the restart.
            run(second, "join ps1", "join psop op", "join ps2", "grant ps2 tpx.warp.7", "ps1 /homes", "ps1 /home",
                    "psop /spawn", "psop /warps", "psop /warpinfo psopwarp", "psop /warpinfo pslocked", "ps2 /warps",
                    "ps1 /tpx settings", "ps2 /tpa ps1");
            String ps1 = chat(second, "ps1");
            String psop = chat(second, "psop");
            // The homes list must open the chat, showing that /homes ran first and found both
            // saved homes.
            assertTrue(ps1.startsWith("Your homes: psbase, pshouse\n"), ps1);
            assertTrue(ps1.contains("\nSounds: Disabled "), ps1);
            assertTrue(psop.contains("Warps: psopwarp, pswarp\n"), psop);
            assertTrue(psop.contains("Name: psopwarp\nDimension: minecraft:overworld\nPosition: X: 20 Y: 66 Z: 30\n"
                    + "Rotation: Yaw: 0.0 Pitch: 0.0\nOP Only: true\n"), psop);
            assertTrue(psop.contains("Name: pslocked\n") && psop.contains("OP Only: false\nPermission ID: 7\nPermission Node: tpx.warp.7"), psop);
            assertEquals("Warps: pslocked, pswarp\nThat player is not accepting teleport requests.", chat(second, "ps2"));
            // After the wait, ps1 stands on psbase's spot, 200 66 -50, which a bare /home reaches
            // only through the saved favorite, and psop stands on the saved spawn.
            run(second, "wait 3.5");
            assertEquals("minecraft:overworld 200 66 -50", where(second, "ps1"));
            assertEquals("minecraft:overworld 20 66 30", where(second, "psop"));
        } finally {
            FMLPaths.loadAbsolutePaths(TPXTestServer.gameFolder());
        }
    }
}
