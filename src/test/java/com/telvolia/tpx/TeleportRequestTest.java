/*
 * Drives the TPX teleport-request commands (/tpa, /tpahere, /tpaccept, /tpadeny, /tpacancel and
 * the toggle) through console lines on the one shared test server. It then checks the chat, action
 * bar and block position each player ends up with. Every test joins fresh player names, so state
 * another test leaves on the server cannot reach its assertions. Tests that change a TPXConfig
 * value restore it in a finally block through reset, because the same static config serves every
 * later test. "wait" lines let warmups and timeouts run out.
 */
package com.telvolia.tpx;

import static com.telvolia.tpx.TPXTestServer.chat;
import static com.telvolia.tpx.TPXTestServer.lastChat;
import static com.telvolia.tpx.TPXTestServer.player;
import static com.telvolia.tpx.TPXTestServer.run;
import static com.telvolia.tpx.TPXTestServer.where;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvolia.tpx.config.TPXConfig;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class TeleportRequestTest {
    /**
     * Position a freshly joined player stands at, as the assertions show; a player still here
     * after a teleport attempt was not moved.
     */
    private static final String SPAWN = "minecraft:overworld 0 64 0";

    @Test
    void tpaWithMessageBringsTheRequesterToTheTargetAfterTheWarmup() throws Exception {
        // Self-requests and unknown names are refused first, so the valid request further down is
        // the only one rq2a holds.
        run("join rq2a", "join rq2b", "move rq2b 40 66 -12", "rq2a /tpa rq2a");
        assertEquals("You cannot send a teleport request to yourself.", lastChat("rq2a"));
        run("rq2a /tpa rq2nobody");
        assertEquals("No player was found", lastChat("rq2a"));

        run("rq2a /tpa rq2b see you soon");
        assertEquals("Teleport request sent to rq2b.", lastChat("rq2a"));
        // Compares rq2b's whole chat, so any extra line sent to the target fails the test; the
        // text after the player name appears on its own "Message:" line.
        assertEquals("rq2a wants to teleport to you.\nMessage: see you soon\n"
                + "[ ✔ Accept ] {/tpaccept}          [ ✘ Deny ] {/tpadeny}", chat("rq2b"));
        run("rq2b /tpaccept");
        assertEquals("Accepted teleport request from rq2a.", lastChat("rq2b"));
        assertEquals("Teleport request accepted.", lastChat("rq2a"));
        // Right after acceptance the requester has not moved yet, because the teleport waits for
        // the warmup; the 3.5-second wait below outlasts a countdown that starts at 3.
        assertEquals(SPAWN, where("rq2a"));
        run("wait 3.5");
        assertEquals("minecraft:overworld 40 66 -12", where("rq2a"));
        // rq2b stays where it was, since /tpa moves only the requester.
        assertEquals("minecraft:overworld 40 66 -12", where("rq2b"));
    }

    @Test
    void tpahereBringsTheTargetToTheRequester() throws Exception {
        // For /tpahere the requester is the destination, so rq3a is moved away from spawn first to
        // make rq3b's arrival visible.
        run("join rq3a", "join rq3b", "move rq3a 30 70 30", "rq3a /tpahere rq3a");
        assertEquals("You cannot send a teleport-here request to yourself.", lastChat("rq3a"));
        run("rq3a /tpahere rq3b");
        assertEquals("Teleport-here request sent to rq3b.", lastChat("rq3a"));
        assertTrue(chat("rq3b").startsWith("rq3a wants you to teleport to them.\n[ ✔ Accept ] {/tpaccept}"));
        run("rq3b /tpaccept");
        run("wait 3.5");
        assertEquals("minecraft:overworld 30 70 30", where("rq3b"));
        assertEquals("minecraft:overworld 30 70 30", where("rq3a"));
    }

    @Test
    void denyTellsBothAndNobodyMoves() {
        // Denying with nothing pending gets its own message before any request exists.
        run("join rq4a", "join rq4b", "move rq4b 10 64 10", "rq4b /tpadeny");
        assertEquals("You do not have any pending teleport requests.", lastChat("rq4b"));
        // The 4-second wait after the denial is long enough for a warmup to end, so the unchanged
        // positions below show that no teleport was started.
        run("rq4a /tpa rq4b", "rq4b /tpadeny", "wait 4");
        assertEquals("Teleport request denied.", lastChat("rq4b"));
        assertEquals("rq4b denied your teleport request.", lastChat("rq4a"));
        // The denial removed the request, so a later accept finds nothing.
        run("rq4b /tpaccept");
        assertEquals("You do not have any pending teleport requests.", lastChat("rq4b"));
        assertEquals(SPAWN, where("rq4a"));
        assertEquals("minecraft:overworld 10 64 10", where("rq4b"));
    }

    @Test
    void cancelRemovesTheOwnRequest() {
        run("join rq5a", "join rq5b", "rq5a /tpacancel");
        assertEquals("You do not have any pending teleport requests to cancel.", lastChat("rq5a"));
        // A cancel by the sender also removes the request on the target's side, which the refused
        // /tpaccept below checks.
        run("rq5a /tpa rq5b", "rq5a /tpacancel");
        assertEquals("Teleport request cancelled.", lastChat("rq5a"));
        run("rq5b /tpaccept");
        assertEquals("You do not have any pending teleport requests.", lastChat("rq5b"));
    }

    @Test
    void anUnansweredRequestExpiresForBoth() throws Exception {
        try {
            // A 1-second timeout lets the 1.5-second wait pass the expiry; both sides get an
            // expiry line.
            TPXConfig.REQUEST_TIMEOUT_SECONDS.set(1);
            run("join rq6a", "join rq6b", "rq6a /tpa rq6b");
            run("wait 1.5");
            assertEquals("Your teleport request expired.", lastChat("rq6a"));
            assertEquals("Teleport request expired.", lastChat("rq6b"));
        } finally {
            reset(TPXConfig.REQUEST_TIMEOUT_SECONDS);
        }
    }

    @Test
    void togglingOffRefusesOthersRequestsUntilOnAgain() {
        // /toggletpa and /tpatoggle flip the same setting, first off, then on again.
        run("join rq7a", "join rq7b", "rq7b /toggletpa");
        assertEquals("Teleport requests disabled.", lastChat("rq7b"));
        run("rq7a /tpa rq7b");
        assertEquals("That player is not accepting teleport requests.", lastChat("rq7a"));
        run("rq7b /tpatoggle");
        assertEquals("Teleport requests enabled.", lastChat("rq7b"));
        run("rq7a /tpa rq7b");
        assertEquals("Teleport request sent to rq7b.", lastChat("rq7a"));
    }

    @Test
    void warmupCountsDownOnTheActionBarAndMovingCancelsIt() throws Exception {
        run("join rq29a", "join rq29b", "join rq29c", "move rq29b 20 64 20", "rq29a /tpa rq29b", "rq29b /tpaccept");
        // Chat size taken now; the countdown goes only to the action bar, so this count must not
        // change.
        int chatLines = player("rq29a").chat.size();
        run("wait 1.25");
        // The first action-bar line is the 3 count, and after 1.25 seconds the 2 count has also
        // been shown.
        assertEquals("Teleporting in 3...", player("rq29a").actionBar.get(0));
        assertTrue(player("rq29a").actionBar.contains("Teleporting in 2..."));
        assertEquals(chatLines, player("rq29a").chat.size());

        // A player whose own teleport is counting down cannot accept another request; the refusal
        // leaves rq29c's request pending, so it can still be accepted once the warmup is
        // cancelled.
        run("rq29c /tpahere rq29a", "rq29a /tpaccept");
        assertEquals("You already have a teleport pending.", lastChat("rq29a"));
        // The 0.05-second wait, one server tick, lets the movement be noticed; the damage cases
        // below need no wait.
        run("move rq29a 5 64 5", "wait 0.05");
        assertEquals("Teleport cancelled because you moved.", lastChat("rq29a"));
        run("rq29a /tpaccept");
        assertEquals("Accepted teleport request from rq29c.", lastChat("rq29a"));
    }

    @Test
    void damageOfEitherPlayerDestinationMovesAndOtherDimensionsCancel() {
        run("join rq29d", "join rq29e", "rq29d /tpa rq29e", "rq29e /tpaccept", "damage rq29d");
        assertEquals("Teleport cancelled because you took damage.", lastChat("rq29d"));

        run("join rq29f", "join rq29g", "rq29f /tpa rq29g", "rq29g /tpaccept", "damage rq29g");
        assertEquals("Teleport cancelled because the destination player took damage.", lastChat("rq29f"));
        assertEquals("Teleport cancelled because you took damage.", lastChat("rq29g"));

        // Moving the destination player cancels too, and each player gets different wording.
        run("join rq29h", "join rq29i", "rq29h /tpa rq29i", "rq29i /tpaccept", "move rq29i 3 64 3", "wait 0.05");
        assertEquals("Teleport cancelled because the destination player moved.", lastChat("rq29h"));
        assertEquals("Teleport cancelled because you moved.", lastChat("rq29i"));

        try {
            TPXConfig.ALLOW_CROSS_DIMENSION.set(false);
            // With cross-dimension teleports off, a target leaving for the Nether during the
            // warmup cancels the teleport.
            run("join rq29j", "join rq29k", "join rq29l", "rq29j /tpa rq29k", "rq29k /tpaccept",
                    "move rq29k 0 64 0 minecraft:the_nether", "wait 0.05");
            assertEquals("Cross-dimensional teleporting is disabled.", lastChat("rq29j"));
            // Also checked at send time: rq29l in the Overworld cannot even request rq29k in the
            // Nether.
            run("rq29l /tpa rq29k");
            assertEquals("Cross-dimensional teleporting is disabled.", lastChat("rq29l"));
            // And checked at accept time: rq29j moves to the End after the request was sent, and
            // rq29l gets the refusal on /tpaccept itself, with no wait, and stays at spawn.
            run("grant rq29l tpx.warmup.tpa.0", "rq29l /tpa rq29j", "move rq29j 0 64 0 minecraft:the_end",
                    "rq29j /tpaccept");
            assertEquals("Cross-dimensional teleporting is disabled.", lastChat("rq29l"));
            assertEquals(SPAWN, where("rq29l"));
        } finally {
            reset(TPXConfig.ALLOW_CROSS_DIMENSION);
        }
    }

    @Test
    void withTheCancelSwitchesOffMovingAndDamageDoNotCancel() throws Exception {
        // All four cancel switches are turned off together and all restored in the finally block.
        List<ModConfigSpec.BooleanValue> switches = List.of(TPXConfig.CANCEL_TELEPORTING_PLAYER_ON_MOVE,
                TPXConfig.CANCEL_TELEPORTING_PLAYER_ON_DAMAGE, TPXConfig.CANCEL_DESTINATION_PLAYER_ON_MOVE,
                TPXConfig.CANCEL_DESTINATION_PLAYER_ON_DAMAGE);
        try {
            switches.forEach(value -> value.set(false));
            // With the switches off, moves and damage on both sides leave the warmup running.
            run("join rq29s", "join rq29t", "move rq29t 20 64 20", "rq29s /tpa rq29t", "rq29t /tpaccept",
                    "move rq29s 2 64 2", "damage rq29s", "damage rq29t", "move rq29t 25 64 25");
            run("wait 3.5");
            // rq29t moved to 25 64 25 after accepting, yet rq29s lands at 20 64 20, where rq29t
            // stood when the request was made and accepted.
            assertEquals("minecraft:overworld 20 64 20", where("rq29s"));
            assertEquals("Teleported.", lastChat("rq29s"));
        } finally {
            switches.forEach(TeleportRequestTest::reset);
        }
    }

    @Test
    void aSecondRequestWhileOneIsPendingIsRefused() {
        // A player holding a pending request cannot send another of either kind until /tpacancel.
        run("join rqpa", "join rqpb", "join rqpc", "rqpa /tpa rqpb", "rqpa /tpa rqpc");
        assertEquals("You already have a pending teleport request. Use /tpacancel first.", lastChat("rqpa"));
        run("rqpa /tpahere rqpc");
        assertEquals("You already have a pending teleport request. Use /tpacancel first.", lastChat("rqpa"));
        // The empty string means rqpc's chat is empty, so a refused request never reaches the
        // target.
        assertEquals("", lastChat("rqpc"));
    }

    /**
     * Puts a config value back to its spec default; it is called from finally blocks so a failing
     * assertion does not leave the value changed for later tests.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }
}
