/*
 * Exercises per-player settings from /tpx settings and /tpxsettings, cooldowns and warmups lowered
 * by permission nodes or skipped by operators, XP costs, and the sound and particle slots used for
 * teleports. Tests read either a player's chat and action bar or the shared output list, where
 * sounds and particles print as '* sound' and '* particles' lines. Config values a test changes
 * are reset to their defaults in a finally block, so later tests see the defaults.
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
import com.telvolia.tpx.config.TPXMessagesConfig;
import com.telvolia.tpx.particle.ParticlesConfig;
import com.telvolia.tpx.sound.SoundsConfig;

import org.junit.jupiter.api.Test;

/**
 * Personal settings, cooldowns, warmup overrides, XP costs, sounds and particles.
 * "wait" ticks without letting wall-clock time pass, so warmups never finish here: teleports that
 * must arrive use a tpx.warmup.home.0 grant, and pending ones are cancelled by a move and a tick.
 */
class SettingsAndCostsTest {

    /** Output printed since the given mark (particles are printed on the next tick: wait before marking). */
    private static String outputSince(int mark) {
        // The sublist runs from the mark to the current size, so only lines printed after the mark
        // are joined; a newline separates lines so that checks such as "beacon.activate" match
        // within one line.
        return String.join("\n", TPXTestServer.OUTPUT.subList(mark, TPXTestServer.OUTPUT.size()));
    }

    @Test
    void settingsMenuTogglesAndEachSettingTakesEffect() {
        // By default every setting shows as enabled, with a button that runs the command to
        // disable it.
        run("join sc1a", "join sc1b", "join sc1c", "sc1a /tpx settings");
        assertTrue(chat("sc1a").contains("Sounds: Enabled          [Disable] {/tpxsettings sounds disabled}"));

        run("sc1a /tpxsettings sounds disabled", "sc1a /tpxsettings particles disabled",
                "sc1a /tpxsettings detailed_messages disabled", "sc1a /tpxsettings tpa disabled");
        assertTrue(chat("sc1a").contains("Sounds: Disabled          [Enable] {/tpxsettings sounds enabled}"));
        assertTrue(chat("sc1a").contains("TPA Requests: Disabled          [Enable] {/tpxsettings tpa enabled}"));

        // With tpa disabled, sc1a refuses sc1b's request.
        run("sc1b /tpa sc1a");
        assertEquals("That player is not accepting teleport requests.", lastChat("sc1b"));

        // sc1a's spot is recorded before /sethome so that its arrival can be compared with it.
        String home = where("sc1a");
        // The tick after the move comes before the mark, so particles from earlier actions are
        // already printed when counting starts.
        run("grant sc1a tpx.warmup.home.0", "sc1a /sethome h", "move sc1a 300 70 300", "wait 0.05");
        int mark = TPXTestServer.OUTPUT.size();
        // sc1a arrives at once with no sound or particle line, and with detailed messages off
        // there is no 'Teleported.' line.
        run("sc1a /home h", "wait 0.05");
        assertEquals(home, where("sc1a"));
        assertFalse(outputSince(mark).contains("* sound"));
        assertFalse(outputSince(mark).contains("* particles"));
        assertFalse(chat("sc1a").contains("Teleported."));

        // sc1b and sc1c have no warmup grant, so their /home stays pending; with the countdown off
        // for one and the action bar off for the other, neither gets an action bar line during the
        // half second.
        run("sc1b /tpxsettings warmup_countdown disabled", "sc1c /tpxsettings actionbar disabled",
                "sc1b /sethome h", "sc1c /sethome h", "move sc1b 310 70 300", "move sc1c 320 70 300",
                "sc1b /home h", "sc1c /home h", "wait 0.5");
        assertTrue(player("sc1b").actionBar.isEmpty());
        assertTrue(player("sc1c").actionBar.isEmpty());
        // Moving both players cancels the pending teleports, so neither arrives later.
        run("move sc1b 0 70 0", "move sc1c 0 70 0", "wait 0.05");
        assertEquals("Teleport cancelled because you moved.", lastChat("sc1b"));
        assertEquals("Teleport cancelled because you moved.", lastChat("sc1c"));

        // Every placeholder is filled wherever it stands in the line
        try {
            // This template puts the button first, which checks that %button%, %name% and %state%
            // are each filled wherever they stand.
            TPXMessagesConfig.MESSAGE_SETTINGS_LINE.set("%button% %name%: %state%");
            run("sc1c /tpx settings");
            assertTrue(chat("sc1c").contains("[Disable] {/tpxsettings sounds disabled} Sounds: Enabled"));
        } finally {
            TPXMessagesConfig.MESSAGE_SETTINGS_LINE.set(TPXMessagesConfig.MESSAGE_SETTINGS_LINE.getDefault());
        }
    }

    @Test
    void cooldownsAreLoweredByNodesAndSkippedByOpsWithTheBypass() {
        try {
            // Both bypasses are on, but only the operator sc2c skips anything.
            TPXConfig.COOLDOWN_BYPASS_ENABLED.set(true);
            TPXConfig.WARMUP_BYPASS_ENABLED.set(true);
            run("join sc2a", "join sc2b", "join sc2c op", "join sc2d");
            String home = where("sc2a");
            // sc2a and sc2b arrive at once through a zero warmup, sc2b also gets a two-second
            // cooldown node, sc2d gets a one-second warmup node, and the operator sc2c gets no
            // grants.
            run("grant sc2a tpx.warmup.home.0", "grant sc2b tpx.warmup.home.0", "grant sc2b tpx.cooldown.home.2",
                    "grant sc2d tpx.warmup.home.1");
            for (String name : new String[] {"sc2a", "sc2b", "sc2c", "sc2d"}) {
                run(name + " /sethome h", "move " + name + " 200 70 200", name + " /home h");
            }
            assertEquals(home, where("sc2a"));
            assertEquals(home, where("sc2b"));
            assertEquals(home, where("sc2c"));
            // A non-op keeps its (lowered) warmup despite the bypass
            assertEquals("minecraft:overworld 200 70 200", where("sc2d"));
            // sc2d's countdown starts at 1, the warmup from its node.
            assertEquals("Teleporting home in 1...", player("sc2d").actionBar.get(0));

            for (String name : new String[] {"sc2a", "sc2b", "sc2c"}) {
                // A second /home during the cooldown: sc2a is refused with the default five
                // seconds, sc2b with its node's two, while sc2c is not refused and goes home
                // again.
                run("move " + name + " 200 70 200", name + " /home h");
            }
            assertEquals("You must wait 5 seconds before using this again.", lastChat("sc2a"));
            assertEquals("You must wait 2 seconds before using this again.", lastChat("sc2b"));
            assertEquals("minecraft:overworld 200 70 200", where("sc2a"));
            assertEquals(home, where("sc2c"));
            // Moving sc2d cancels its still pending warmup so it does not complete later.
            run("move sc2d 0 70 0", "wait 0.05");
        } finally {
            TPXConfig.COOLDOWN_BYPASS_ENABLED.set(TPXConfig.COOLDOWN_BYPASS_ENABLED.getDefault());
            TPXConfig.WARMUP_BYPASS_ENABLED.set(TPXConfig.WARMUP_BYPASS_ENABLED.getDefault());
        }
    }

    @Test
    void xpCostsRefuseChargeOnArrivalAndAreLoweredOrBypassed() {
        try {
            TPXConfig.XP_COSTS_ENABLED.set(true);
            TPXConfig.XP_COST_BYPASS_ENABLED.set(true);
            run("join sc3a", "join sc3b", "join sc3c op");
            String home = where("sc3a");
            for (String name : new String[] {"sc3a", "sc3b", "sc3c"}) {
                run("grant " + name + " tpx.warmup.home.0", name + " /sethome h", "move " + name + " 100 70 100");
            }
            // With no XP, sc3a's /home is refused at the default cost of 5 and sc3a stays at 100
            // 70 100.
            run("sc3a /home h");
            assertEquals("You need 5 XP to use this.", lastChat("sc3a"));
            assertEquals("minecraft:overworld 100 70 100", where("sc3a"));

            // With 20 XP the teleport goes through and charges 5, leaving 15.
            run("xp sc3a 20", "sc3a /home h");
            assertEquals(home, where("sc3a"));
            assertTrue(chat("sc3a").contains("Used 5 XP."));
            assertEquals(15, player("sc3a").totalExperiencePoints());

            // A node lowers the cost; detailed_messages off hides the "Used" line
            run("xp sc3b 20", "grant sc3b tpx.xpcost.home.2", "sc3b /tpxsettings detailed_messages disabled", "sc3b /home h");
            // 18 left from 20 shows that the tpx.xpcost.home.2 node set the cost to 2.
            assertEquals(home, where("sc3b"));
            assertEquals(18, player("sc3b").totalExperiencePoints());
            assertFalse(chat("sc3b").contains("Used"));

            // sc3c is an operator with the XP bypass on, so it arrives and sees no XP line at all.
            run("sc3c /home h", "wait 0.05");
            assertEquals(home, where("sc3c"));
            assertFalse(chat("sc3c").contains("XP"));

            // /tpahere: the target moves and pays, so the target's XP is checked
            run("join sc3d", "sc3d /tpahere sc3b");
            // sc3b still holds 18 XP, and the request to it is sent.
            assertEquals("Teleport-here request sent to sc3b.", lastChat("sc3d"));
        } finally {
            TPXConfig.XP_COSTS_ENABLED.set(TPXConfig.XP_COSTS_ENABLED.getDefault());
            TPXConfig.XP_COST_BYPASS_ENABLED.set(TPXConfig.XP_COST_BYPASS_ENABLED.getDefault());
        }
    }

    @Test
    void soundsAndParticlesFollowSlotIdsAndNodes() {
        // The slot lists are zero-based, so index 6 holds slot id 7, the id set below.
        SoundsConfig.SoundSlotConfig sound7 = SoundsConfig.SOUND_SLOTS.get(6);
        ParticlesConfig.ParticleSlotConfig particle7 = ParticlesConfig.PARTICLE_SLOTS.get(6);
        try {
            run("join sc4a", "join sc4b", "join sc4c", "join sc4d");
            for (String name : new String[] {"sc4a", "sc4b", "sc4c", "sc4d"}) {
                run(name + " /sethome h", "move " + name + " 400 70 400");
            }
            // This tick prints particles from the moves before the mark is taken.
            run("wait 0.05");
            int mark = TPXTestServer.OUTPUT.size();
            // With default settings the home start plays the beacon sound and portal particles at
            // the player's spot, 400 70 400, although the warmup does not finish.
            run("sc4a /home h", "wait 0.05");
            assertTrue(outputSince(mark).contains("* sound minecraft:block.beacon.activate at 400.0 70.0 400.0"));
            assertTrue(outputSince(mark).contains("* particles minecraft:portal x"));

            // Slot 7 is enabled with its own sound and particle, and the home start ids point at
            // it, replacing the default beacon sound.
            sound7.enabled().set(true);
            sound7.sound().set("minecraft:block.amethyst_block.chime");
            particle7.enabled().set(true);
            particle7.particle().set("minecraft:flame");
            TPXConfig.SOUND_HOME_START_ID.set(7);
            TPXConfig.PARTICLE_HOME_START_ID.set(7);
            mark = TPXTestServer.OUTPUT.size();
            run("sc4b /home h", "wait 0.05");
            assertTrue(outputSince(mark).contains("* sound minecraft:block.amethyst_block.chime"));
            assertTrue(outputSince(mark).contains("* particles minecraft:flame x"));
            assertFalse(outputSince(mark).contains("beacon.activate"));

            // -1 plays nothing; a granted node picks its slot even then
            TPXConfig.SOUND_HOME_START_ID.set(-1);
            TPXConfig.PARTICLE_HOME_START_ID.set(-1);
            mark = TPXTestServer.OUTPUT.size();
            run("sc4c /home h", "wait 0.05");
            assertFalse(outputSince(mark).contains("beacon.activate"));
            assertFalse(outputSince(mark).contains("* particles"));

            // The granted nodes name slot 7, so sc4d gets the chime and flame while both start ids
            // are still -1.
            run("grant sc4d tpx.sound.home.7", "grant sc4d tpx.particle.home.7");
            mark = TPXTestServer.OUTPUT.size();
            run("sc4d /home h", "wait 0.05");
            assertTrue(outputSince(mark).contains("* sound minecraft:block.amethyst_block.chime"));
            assertTrue(outputSince(mark).contains("* particles minecraft:flame x"));
            // All four teleports are still pending; moving every player and ticking cancels them,
            // and sc4c's cancel message confirms it.
            for (String name : new String[] {"sc4a", "sc4b", "sc4c", "sc4d"}) {
                run("move " + name + " 0 70 0");
            }
            run("wait 0.05");
            assertEquals("Teleport cancelled because you moved.", lastChat("sc4c"));
        } finally {
            // Each slot field is reset on its own because the slot configs are shared with later
            // tests.
            sound7.enabled().set(sound7.enabled().getDefault());
            sound7.sound().set(sound7.sound().getDefault());
            particle7.enabled().set(particle7.enabled().getDefault());
            particle7.particle().set(particle7.particle().getDefault());
            TPXConfig.SOUND_HOME_START_ID.set(TPXConfig.SOUND_HOME_START_ID.getDefault());
            TPXConfig.PARTICLE_HOME_START_ID.set(TPXConfig.PARTICLE_HOME_START_ID.getDefault());
        }
    }
}
