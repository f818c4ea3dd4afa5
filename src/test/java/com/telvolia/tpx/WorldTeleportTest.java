/*
 * Checks the world-level teleports on the shared test server: /spawn after /setspawn, /back, /rtp
 * with its preview, confirm and retry steps, and the death point with its aliases. Most moves
 * finish only after the warmup, through "wait 3.5", but after a grant of tpx.warmup.home.0, /home
 * moves the player at once, as the position check right after it shows. RTP previews are parsed
 * with a regex, and the spot found is checked against the world's actual blocks.
 */
package com.telvolia.tpx;

import static com.telvolia.tpx.TPXTestServer.chat;
import static com.telvolia.tpx.TPXTestServer.lastChat;
import static com.telvolia.tpx.TPXTestServer.player;
import static com.telvolia.tpx.TPXTestServer.run;
import static com.telvolia.tpx.TPXTestServer.where;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvolia.tpx.config.TPXConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

class WorldTeleportTest {
    /**
     * The groups are the biome id and the spot's X, Y and Z; coordinates are separated by two
     * spaces and the two buttons by one or more.
     */
    private static final Pattern PREVIEW = Pattern.compile(
            "Biome: (\\S+)\nLocation: X: (-?\\d+)  Y: (-?\\d+)  Z: (-?\\d+)\n\\[ Teleport \\] \\{/rtp confirm\\} +\\[ Try Again \\] \\{/rtp retry\\}");

    @Test
    void setspawnSavesTheSpotAndSpawnTeleportsThere() throws Exception {
        // The non-op's /setspawn gets the generic command error and its /spawn adds no chat line,
        // so its whole chat is that one error.
        run("join wt15op op", "join wt15", "move wt15op 30 70 -20", "wt15op /setspawn", "wt15 /setspawn",
                "move wt15 -40 66 90", "wt15 /spawn");
        assertEquals("Spawn set.", lastChat("wt15op"));
        assertEquals("Unknown or incomplete command, see below for error", chat("wt15"));
        run("wait 3.5");
        assertEquals("minecraft:overworld 30 70 -20", where("wt15"));
    }

    @Test
    void backReturnsToWhereTheLastTeleportStarted() throws Exception {
        // The first /back comes before any teleport; /home then records 55 66 -35 as the place to
        // go back to.
        run("join wt16", "wt16 /back", "grant wt16 tpx.warmup.home.0", "move wt16 10 66 10", "wt16 /sethome wt16home",
                "move wt16 55 66 -35", "wt16 /home wt16home");
        assertEquals("You do not have a previous location to return to.", chat("wt16").lines().findFirst().orElse(""));
        assertEquals("minecraft:overworld 10 66 10", where("wt16"));
        run("wt16 /back");
        run("wait 3.5");
        // /back returns to where the /home teleport started.
        assertEquals("minecraft:overworld 55 66 -35", where("wt16"));
    }

    @Test
    void rtpPreviewsASpotAndConfirmTeleportsThere() throws Exception {
        // The Nether player is refused, and so is confirming with no preview.
        run("join wt17", "join wt17n", "move wt17n 0 64 0 minecraft:the_nether", "wt17n /rtp", "wt17 /rtp confirm");
        assertEquals("RTP can only be used in the Overworld.", lastChat("wt17n"));
        assertEquals("You do not have a pending RTP location.", lastChat("wt17"));
        run("wt17 /rtp", "wt17 /rtp retry");
        Matcher first = PREVIEW.matcher(chat("wt17"));
        assertTrue(first.find(), chat("wt17"));
        Matcher preview = PREVIEW.matcher(chat("wt17"));
        // The retry's preview is searched from the end of the first, so preview holds the latest
        // one.
        assertTrue(preview.find(first.end()), chat("wt17"));
        assertNotEquals("minecraft:unknown", preview.group(1));
        // A search made during the warmup is held to the cooldown; a spot stays in the dimension it was found in
        run("wt17 /rtp confirm", "wt17 /rtp", "join wt17d", "wt17d /rtp", "move wt17d 0 64 0 minecraft:the_nether",
                "wt17d /rtp confirm");
        run("wait 3.5");
        // Confirm took the latest preview's spot, not the first.
        assertEquals("minecraft:overworld " + preview.group(2) + " " + preview.group(3) + " " + preview.group(4), where("wt17"));
        // wt17d moved to the Nether after its preview, yet lands in the Overworld.
        assertTrue(where("wt17d").startsWith("minecraft:overworld "), where("wt17d"));
        run("wt17 /rtp confirm");
        // Confirming again right after the teleport gets the cooldown message.
        assertTrue(lastChat("wt17").startsWith("You must wait "), lastChat("wt17"));
    }

    @Test
    void deathPointAndItsAliasesReturnToTheDeathSpot() throws Exception {
        // wt18d never died, so it has no death point; the other three die at distinct spots and
        // each uses a different alias.
        run("join wt18a", "join wt18b", "join wt18c", "join wt18d", "wt18d /deathpoint",
                "move wt18a 20 66 20", "move wt18b -20 66 20", "move wt18c 20 66 -20",
                "kill wt18a", "kill wt18b", "kill wt18c", "wt18a /deathpoint", "wt18b /grave", "wt18c /corpse");
        assertEquals("You do not have a saved death point.", lastChat("wt18d"));
        assertEquals("Death point saved.", lastChat("wt18a"));
        // Before the warmup ends, wt18a is still wherever it respawned.
        assertNotEquals("minecraft:overworld 20 66 20", where("wt18a"));
        run("wait 3.5");
        assertEquals("minecraft:overworld 20 66 20", where("wt18a"));
        assertEquals("minecraft:overworld -20 66 20", where("wt18b"));
        assertEquals("minecraft:overworld 20 66 -20", where("wt18c"));
    }

    @Test
    void rtpPreviewsSafeSpotsInVariedBiomes() {
        run("join wtrs");
        Level level = player("wtrs").level();
        Set<String> biomes = new HashSet<>();
        // Twenty retries, each clearing chat first so the matcher sees only that retry's preview.
        for (int i = 0; i < 20; i++) {
            player("wtrs").chat.clear();
            run("wtrs /rtp retry");
            Matcher preview = PREVIEW.matcher(chat("wtrs"));
            assertTrue(preview.find(), chat("wtrs"));
            String biome = preview.group(1);
            BlockPos feet = new BlockPos(Integer.parseInt(preview.group(2)), Integer.parseInt(preview.group(3)), Integer.parseInt(preview.group(4)));
            assertTrue(biome.startsWith("minecraft:") && !biome.equals("minecraft:unknown"), biome);
            var ground = level.getBlockState(feet.below()).getBlock();
            // The block below the feet must be solid ground, neither water nor lava nor air, and
            // the feet and head blocks must be air.
            assertTrue(ground != Blocks.WATER && ground != Blocks.LAVA && !level.getBlockState(feet.below()).isAir(), feet + " " + ground);
            assertTrue(level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir(), feet.toString());
            biomes.add(biome);
        }
        // At least two different biomes must appear across the twenty spots.
        assertTrue(biomes.size() >= 2, biomes.toString());
    }

    @Test
    void backAndSpawnRefuseOtherDimensionsWhenCrossDimensionIsOff() {
        try {
            TPXConfig.BACK_ALLOW_CROSS_DIMENSION.set(false);
            TPXConfig.SPAWN_ALLOW_CROSS_DIMENSION.set(false);
            // The home is set at spawn, so /home from 70 66 70 makes that spot the /back target;
            // both are in the Overworld before wtx moves to the Nether.
            run("join wtxop op", "join wtx", "grant wtx tpx.warmup.home.0", "wtxop /setspawn", "wtx /sethome wtxhome",
                    "move wtx 70 66 70", "wtx /home wtxhome", "move wtx 5 70 5 minecraft:the_nether", "wtx /back", "wtx /spawn");
            // /back and /spawn each end in the refusal, and wtx stays where it was.
            assertTrue(chat("wtx").endsWith("Cross-dimensional teleporting is disabled.\nCross-dimensional teleporting is disabled."), chat("wtx"));
            assertEquals("minecraft:the_nether 5 70 5", where("wtx"));
        } finally {
            TPXConfig.BACK_ALLOW_CROSS_DIMENSION.set(TPXConfig.BACK_ALLOW_CROSS_DIMENSION.getDefault());
            TPXConfig.SPAWN_ALLOW_CROSS_DIMENSION.set(TPXConfig.SPAWN_ALLOW_CROSS_DIMENSION.getDefault());
        }
    }
}
