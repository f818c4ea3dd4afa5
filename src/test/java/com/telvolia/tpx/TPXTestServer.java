package com.telvolia.tpx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.StandInServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The stand-in server with TPX loaded, shared by the tests. Each test uses its own player names.
 */
public final class TPXTestServer {
    /**
     * One server for the whole test run, shared by every test class that calls get().
     */
    private static StandInServer server;
    private static Path gameFolder;
    public static final List<String> OUTPUT = new ArrayList<>();

    private TPXTestServer() {
    }

    /**
     * Builds the server on first use. It is synchronized so parallel callers get the same one. If
     * building fails, server stays null and the next call tries again in a new temporary folder.
     */
    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                gameFolder = Files.createTempDirectory("tpx-test");
                server = new StandInServer(gameFolder, OUTPUT::add);
            } catch (Exception exception) {
                throw new IllegalStateException(exception);
            }
        }
        return server;
    }

    public static Path gameFolder() {
        get();
        return gameFolder;
    }

    /** Runs console lines, e.g. "join alice", "alice /tpa bob" or "wait 4". */
    public static void run(String... lines) {
        for (String line : lines) {
            get().run(line);
        }
    }

    public static ServerPlayer player(String name) {
        return get().player(name);
    }

    /** The last chat line the player was sent. */
    public static String lastChat(String name) {
        List<String> chat = player(name).chat;
        // A player who was sent nothing gives "" instead of an exception, so tests can assert that
        // nothing arrived.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }

    /** Everything the player was sent in chat, one line each. */
    public static String chat(String name) {
        return String.join("\n", player(name).chat);
    }

    /** The player's dimension and block position, e.g. "minecraft:overworld 10 64 -4". */
    public static String where(String name) {
        ServerPlayer player = player(name);
        return player.level().dimension().identifier() + " " + player.blockPosition().getX() + " "
                + player.blockPosition().getY() + " " + player.blockPosition().getZ();
    }
}
