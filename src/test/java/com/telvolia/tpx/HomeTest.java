/*
 * Drives the home commands through scripted player actions on a test server and checks the chat
 * lines and block positions that result. Each test joins players whose names no other test uses,
 * so homes, favorites and invites left by earlier tests do not reach it. Tests that change a
 * config value put it back to its default in a finally block, because the values are shared by
 * every later test. A position reads as a dimension id followed by block coordinates, so a
 * teleport shows up as that string changing to the saved spot.
 */
package com.telvolia.tpx;

import static com.telvolia.tpx.TPXTestServer.chat;
import static com.telvolia.tpx.TPXTestServer.lastChat;
import static com.telvolia.tpx.TPXTestServer.run;
import static com.telvolia.tpx.TPXTestServer.where;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvolia.tpx.config.TPXConfig;

import org.junit.jupiter.api.Test;

// Warmups, cooldowns and invite timeouts run on the wall clock, which "wait" does not advance:
// players that teleport are granted tpx.warmup.home.0 so /home completes at once.
class HomeTest {
    /**
     * Refusal text at the default limit of three homes; the number in parentheses is the player's
     * effective limit, which is why a tpx.homes.1 grant below still shows (3).
     */
    static final String MAX3 = "You have reached the maximum number of homes. (3)";

    @Test
    void setHomeSavesTheSpotUpToTheLimit() {
        // The fourth /sethome, for d, is refused at the limit, so the list afterwards holds only
        // a, b and c.
        run("join hm8a", "grant hm8a tpx.warmup.home.0", "move hm8a 10 70 -5",
                "hm8a /sethome a", "hm8a /sethome b", "hm8a /sethome c", "hm8a /sethome d");
        assertEquals(MAX3, lastChat("hm8a"));
        run("hm8a /homes");
        assertEquals("Your homes: a, b, c", lastChat("hm8a"));
        // Setting an existing name again overwrites it instead of counting as a new home: 'a'
        // moves from 10 70 -5 to 12 66 8, and the /home below lands on the new spot.
        run("move hm8a 12 66 8", "hm8a /sethome a");
        assertEquals("Home 'a' has been set.", lastChat("hm8a"));
        run("move hm8a 0 64 0", "hm8a /home a");
        assertEquals("minecraft:overworld 12 66 8", where("hm8a"));
    }

    @Test
    void homeWithoutNameUsesTheOnlyHomeElseShowsUsage() {
        // With exactly one home, a bare /home goes to it; the player is moved to 0 64 0 first so
        // that arriving at 20 65 20 proves the teleport.
        run("join hm9a", "grant hm9a tpx.warmup.home.0", "move hm9a 20 65 20", "hm9a /sethome only",
                "move hm9a 0 64 0", "hm9a /home");
        assertEquals("minecraft:overworld 20 65 20", where("hm9a"));
        // An unknown name is answered with an error followed by the list of existing homes.
        run("hm9a /home nope");
        assertTrue(chat("hm9a").endsWith("Home 'nope' does not exist.\nYour homes: only"));
        // With two homes and no favorite, a bare /home cannot choose one and prints usage; the
        // position check confirms that nothing moved the player.
        run("hm9a /sethome two", "hm9a /home");
        assertTrue(chat("hm9a").endsWith("Usage: /home <name>\nYour homes: only, two"));
        assertEquals("minecraft:overworld 20 65 20", where("hm9a"));
    }

    @Test
    void listHomes() {
        // With no homes, /homes points the player to /sethome; /homelist below prints the same
        // list as /homes.
        run("join hm10a", "hm10a /homes");
        assertEquals("You do not have any homes set. Use /sethome <name> to create one.", lastChat("hm10a"));
        run("hm10a /sethome a", "hm10a /sethome b", "hm10a /homelist");
        assertEquals("Your homes: a, b", lastChat("hm10a"));
    }

    @Test
    void deleteHomeClearsTheFavorite() {
        // 'a' is the favorite when it is deleted, so the favorite goes with it: after a new 'a' is
        // set, a bare /home still prints usage.
        run("join hm11a", "hm11a /sethome a", "hm11a /sethome b", "hm11a /favoritehome a", "hm11a /delhome a");
        assertEquals("Home 'a' deleted.", lastChat("hm11a"));
        // /deletehome behaves like /delhome; a second delete finds nothing and lists the one
        // remaining home, b.
        run("hm11a /deletehome a");
        assertTrue(chat("hm11a").endsWith("Home 'a' does not exist.\nYour homes: b"));
        run("hm11a /sethome a", "hm11a /home");
        assertTrue(chat("hm11a").endsWith("Usage: /home <name>\nYour homes: a, b"));
    }

    @Test
    void renameHomeKeepsTheFavorite() {
        // 'a' is saved at 30 64 30 and 'b' at 0 64 0; 'a' is made the favorite before it is
        // renamed to 'c'.
        run("join hm12a", "grant hm12a tpx.warmup.home.0", "move hm12a 30 64 30", "hm12a /sethome a",
                "move hm12a 0 64 0", "hm12a /sethome b", "hm12a /favoritehome a", "hm12a /renamehome a c");
        assertEquals("Home 'a' renamed to 'c'.", lastChat("hm12a"));
        // Renaming onto a name already in use is refused, so both homes keep their spots.
        run("hm12a /renamehome c b");
        assertEquals("Home 'b' already exists.", lastChat("hm12a"));
        // The bare /home arriving at 30 64 30 shows that the favorite followed the rename from 'a'
        // to 'c'.
        run("hm12a /homes", "hm12a /home");
        assertTrue(chat("hm12a").endsWith("Your homes: b, c\nTeleported."));
        assertEquals("minecraft:overworld 30 64 30", where("hm12a"));
    }

    @Test
    void favoriteHomeIsUsedByHomeWithoutName() {
        // A favorite must name an existing home, so 'zzz' is refused.
        run("join hm13a", "grant hm13a tpx.warmup.home.0", "move hm13a 5 64 5", "hm13a /sethome a",
                "move hm13a 7 64 7", "hm13a /sethome b", "move hm13a 0 64 0", "hm13a /favoritehome zzz");
        assertEquals("Home 'zzz' does not exist.", lastChat("hm13a"));
        // Clearing the favorite sends a bare /home back to the usage message, because two homes
        // exist.
        run("hm13a /favoritehome b", "hm13a /unfavoritehome", "hm13a /home");
        assertTrue(chat("hm13a").endsWith("Favorite home set to 'b'.\nFavorite home cleared.\n"
                + "Usage: /home <name>\nYour homes: a, b"));
        // Once 'b' is the favorite again, a bare /home reaches its spot, 7 64 7.
        run("hm13a /favoritehome b", "hm13a /home");
        assertEquals("minecraft:overworld 7 64 7", where("hm13a"));
    }

    @Test
    void shareHomeCopiesItOnAccept() {
        // Sharing with yourself is refused, and accepting before any invite exists finds nothing
        // to accept.
        run("join hm14a", "join hm14b", "grant hm14b tpx.warmup.home.0", "move hm14a 40 66 -12",
                "hm14a /sethome base", "hm14a /sharehome base hm14a", "hm14b /accepthome hm14a base");
        assertEquals("You cannot share a home with yourself.", lastChat("hm14a"));
        assertEquals("You do not have a pending home invite for that.", lastChat("hm14b"));
        // The invite message carries Accept and Deny buttons whose commands name this sender and
        // this home.
        run("hm14a /sharehome base hm14b");
        assertEquals("Home invite sent to hm14b.", lastChat("hm14a"));
        assertTrue(chat("hm14b").endsWith("hm14a wants to share home 'base' with you.\n"
                + "[ ✔ Accept ] {/accepthome hm14a base}          [ ✘ Deny ] {/denyhome hm14a base}"));
        // Accepting copies 'base' and its coordinates into hm14b's homes; as hm14b's only home, it
        // is where a bare /home goes.
        run("hm14b /accepthome hm14a base");
        assertEquals("Home invite accepted. Home 'base' has been added.", lastChat("hm14b"));
        run("hm14b /home");
        assertEquals("minecraft:overworld 40 66 -12", where("hm14b"));
        // A deny uses up the invite, so an accept afterwards for the same sender and home finds
        // nothing.
        run("hm14a /sharehome base hm14b", "hm14b /denyhome hm14a base", "hm14b /accepthome hm14a base");
        assertTrue(chat("hm14b").endsWith("Home invite denied.\nYou do not have a pending home invite for that."));
    }

    @Test
    void grantedHomeNodesRaiseTheLimitButNeverLowerIt() {
        // tpx.homes.5 raises hmla's limit to five, while tpx.homes.1 is below the default of three
        // and leaves hmlb at three.
        run("join hmla", "join hmlb", "grant hmla tpx.homes.5", "grant hmlb tpx.homes.1");
        // Six names are tried for each player: hmla is refused only at f, and hmlb at d, e and f,
        // each refusal showing that player's own limit.
        for (String home : new String[] {"a", "b", "c", "d", "e", "f"}) {
            run("hmla /sethome " + home, "hmlb /sethome " + home);
        }
        assertTrue(chat("hmla").endsWith("Home 'e' has been set.\nYou have reached the maximum number of homes. (5)"));
        assertTrue(chat("hmlb").endsWith("Home 'c' has been set.\n" + MAX3 + "\n" + MAX3 + "\n" + MAX3));
    }

    @Test
    void shareInviteExpiresSilently() throws Exception {
        try {
            // The invite should lapse after one second, within the 1.5 second wait below.
            TPXConfig.HOME_SHARE_REQUEST_TIMEOUT_SECONDS.set(1);
            run("join hmea", "join hmeb", "hmea /sethome base", "hmea /sharehome base hmeb");
            // Counting hmeb's chat lines before the wait shows that the expiry sends hmeb no
            // message.
            int before = TPXTestServer.player("hmeb").chat.size();
            run("wait 1.5");
            assertEquals(before, TPXTestServer.player("hmeb").chat.size());
            run("hmeb /accepthome hmea base");
            assertEquals("You do not have a pending home invite for that.", lastChat("hmeb"));
            run("hmeb /homes");
            assertEquals("You do not have any homes set. Use /sethome <name> to create one.", lastChat("hmeb"));
        } finally {
            TPXConfig.HOME_SHARE_REQUEST_TIMEOUT_SECONDS.set(TPXConfig.HOME_SHARE_REQUEST_TIMEOUT_SECONDS.getDefault());
        }
    }

    @Test
    void acceptIsRefusedWhenTheNameIsTakenOrAtTheLimit() {
        // hmsb already owns base, x and y, so it is at the default limit and also holds a home
        // named 'base'.
        run("join hmsa", "join hmsb", "hmsa /sethome base", "hmsa /sethome other",
                "hmsb /sethome base", "hmsb /sethome x", "hmsb /sethome y",
                "hmsa /sharehome base hmsb", "hmsb /accepthome hmsa base");
        // Both checks would fail here, and the name clash is the one reported.
        assertEquals("Home 'base' already exists.", lastChat("hmsb"));
        // A free name is then refused by the limit, and 'other' is not added.
        run("hmsa /sharehome other hmsb", "hmsb /accepthome hmsa other");
        assertEquals(MAX3, lastChat("hmsb"));
        run("hmsb /home other");
        assertTrue(chat("hmsb").endsWith("Home 'other' does not exist.\nYour homes: x, y, base"));
    }

    @Test
    void homeInAnotherDimensionIsRefusedWhenCrossDimensionIsOff() {
        try {
            // With cross-dimension teleports off, an overworld home cannot be reached from the
            // nether and the player stays put; switching the option back on lets the same command
            // succeed.
            TPXConfig.HOME_ALLOW_CROSS_DIMENSION.set(false);
            run("join hmxa", "grant hmxa tpx.warmup.home.0", "move hmxa 12 64 12", "hmxa /sethome ow",
                    "move hmxa 3 70 3 minecraft:the_nether", "hmxa /home ow");
            assertEquals("Cross-dimensional teleporting is disabled.", lastChat("hmxa"));
            assertEquals("minecraft:the_nether 3 70 3", where("hmxa"));
            TPXConfig.HOME_ALLOW_CROSS_DIMENSION.set(true);
            run("hmxa /home ow");
            assertEquals("minecraft:overworld 12 64 12", where("hmxa"));
        } finally {
            TPXConfig.HOME_ALLOW_CROSS_DIMENSION.set(TPXConfig.HOME_ALLOW_CROSS_DIMENSION.getDefault());
        }
    }

    @Test
    void everyHomeCommandIsRefusedWhenHomesAreDisabled() {
        // hmda saves a home before homes are disabled, so the final /homes can show that it
        // survived.
        run("join hmda", "join hmdb", "hmda /sethome a");
        try {
            TPXConfig.HOMES_ENABLED.set(false);
            // Thirteen commands, including the alias commands and the invite commands, each expect
            // exactly one refusal line.
            String[] commands = {"/sethome b", "/home", "/home a", "/homes", "/homelist", "/delhome a", "/deletehome a",
                "/renamehome a b", "/favoritehome a", "/unfavoritehome", "/sharehome a hmdb",
                "/accepthome hmdb a", "/denyhome hmdb a"};
            for (String command : commands) {
                run("hmda " + command);
            }
            // The first chat line and its newline are cut off, and a newline is appended, so the
            // rest must equal the refusal repeated once per command; hmdb's empty chat shows that
            // /sharehome sent no invite.
            assertEquals(("Homes are disabled.\n").repeat(commands.length),
                    chat("hmda").substring("Home 'a' has been set.\n".length()) + "\n");
            assertEquals("", chat("hmdb"));
        } finally {
            TPXConfig.HOMES_ENABLED.set(TPXConfig.HOMES_ENABLED.getDefault());
        }
        run("hmda /homes");
        assertEquals("Your homes: a", lastChat("hmda"));
    }
}
