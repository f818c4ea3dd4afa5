/*
 * Checks what the mod sets up when it loads: four config files written to the game folder's config
 * directory, permission nodes registered with NeoForge's PermissionAPI, and the commands,
 * including help, reload and tab completion. The reload test edits the TOML files on disk, then in
 * a finally block restores both the file text and the values already loaded into memory, because
 * every later test reads the same config.
 */
package com.telvolia.tpx;

import static com.telvolia.tpx.TPXTestServer.chat;
import static com.telvolia.tpx.TPXTestServer.lastChat;
import static com.telvolia.tpx.TPXTestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.config.TPXMessagesConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.neoforged.neoforge.server.permission.PermissionAPI;

class ModLoadTest {

    @Test
    void loadingWritesTheConfigsGathersNodesAndRegistersCommands() throws Exception {
        Path config = TPXTestServer.gameFolder().resolve("config");
        // Each file is checked for one default entry, showing it was written with defaults: a
        // limit of three homes, a home_set message, and a slot 1000 entry for particles and for
        // sounds that is present but off.
        assertTrue(Files.readString(config.resolve("tpx-config.toml")).contains("max_homes = 3"));
        assertTrue(Files.readString(config.resolve("tpx-messages.toml")).contains("home_set = "));
        assertTrue(Files.readString(config.resolve("tpx-particles.toml")).contains("particle_1000_enabled = false"));
        assertTrue(Files.readString(config.resolve("tpx-sounds.toml")).contains("sound_slot_1000_enabled = false"));
        // Node gathering is checked at a home count, tpx.homes.5, and at warp id 1000.
        assertTrue(PermissionAPI.getRegisteredNodes().stream().anyMatch(node -> node.getNodeName().equals("tpx.homes.5")));
        assertTrue(PermissionAPI.getRegisteredNodes().stream().anyMatch(node -> node.getNodeName().equals("tpx.warp.1000")));

        run("join load1", "load1 /tpxhelp");
        assertTrue(chat("load1").contains("TPX Help"));
    }

    @Test
    void helpShowsTheStaffSectionToOpsOnly() {
        // help1 is a plain player and help2 an operator; /tpx and /tpx help both print the help,
        // but only the operator's copy has the staff section, which also lists Death Point.
        run("join help1", "join help2 op", "help1 /tpx", "help2 /tpx help");
        assertFalse(chat("help1").contains("Staff Commands"));
        assertTrue(chat("help2").contains("Staff Commands"));
        assertTrue(chat("help2").contains("Death Point"));
    }

    @Test
    void reloadReadsEditedValuesAndIsUnknownToNonOps() throws Exception {
        Path config = TPXTestServer.gameFolder().resolve("config");
        Path configFile = config.resolve("tpx-config.toml");
        Path messagesFile = config.resolve("tpx-messages.toml");
        String configText = Files.readString(configFile);
        String messagesText = Files.readString(messagesFile);
        try {
            // The edits lower the home limit to one and change the home_set text, and neither
            // should take effect until an operator reloads.
            Files.writeString(configFile, configText.replace("max_homes = 3", "max_homes = 1"));
            Files.writeString(messagesFile, messagesText.replace("home_set = \"&fHome '%home%' has been set.\"",
                    "home_set = \"&aSaved home %home%\""));

            run("join reload1", "join reload2 op", "reload1 /tpx reload");
            // To a non-op, /tpx reload is reported as an unknown command, and the limit held in
            // memory stays at 3 despite the edited file.
            assertEquals("Unknown or incomplete command, see below for error", lastChat("reload1"));
            assertEquals(3, TPXConfig.MAX_HOMES.get());

            run("reload2 /tpx reload");
            assertEquals("TPX config reloaded.", lastChat("reload2"));
            // After the operator's reload, 'one' is saved with the new message, and 'two' runs
            // into the new limit of one.
            run("reload1 /sethome one", "reload1 /sethome two");
            assertTrue(chat("reload1").contains("Saved home one"));
            assertEquals("You have reached the maximum number of homes. (1)", lastChat("reload1"));
        } finally {
            Files.writeString(configFile, configText);
            Files.writeString(messagesFile, messagesText);
            TPXConfig.MAX_HOMES.set(TPXConfig.MAX_HOMES.getDefault());
            TPXMessagesConfig.MESSAGE_HOME_SET.set(TPXMessagesConfig.MESSAGE_HOME_SET.getDefault());
        }
    }

    @Test
    void tabCompletionOffersTheCommandsHomesAndVisibleWarps() {
        run("join tab1", "join tab2 op", "tab1 /sethome alpha", "tab1 /sethome beta",
                "tab2 /setwarp tabwarp", "tab2 /setopwarp taboperators");
        // Suggestions print to the shared output as '[player|suggest]' lines: /home lists tab1's
        // homes, /delhome narrows them to the typed prefix b, and /warp tab offers the
        // operator-only warp only to tab2.
        run("suggest tab1 /home ", "suggest tab1 /delhome b", "suggest tab1 /warp tab", "suggest tab2 /warp tab", "suggest tab1 /tpx");
        String output = String.join("\n", TPXTestServer.OUTPUT);
        assertTrue(output.contains("[tab1|suggest] alpha, beta"));
        assertTrue(output.contains("[tab1|suggest] beta\n"));
        assertTrue(output.contains("[tab1|suggest] tabwarp\n"));
        assertTrue(output.contains("[tab2|suggest] taboperators, tabwarp"));
        assertTrue(output.contains("[tab1|suggest] tpx, tpxhelp, tpxsettings"));
    }
}
