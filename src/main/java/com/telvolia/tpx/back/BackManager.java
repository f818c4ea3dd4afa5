/*
 * Remembers one return location per player, holding dimension, position and facing, in a static
 * in-memory map keyed by UUID.
 */
package com.telvolia.tpx.back;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class BackManager {
    private static final Map<UUID, BackLocation> BACK_LOCATIONS = new HashMap<>();

    public static void saveBackLocation(ServerPlayer player) {
        BACK_LOCATIONS.put(player.getUUID(), new BackLocation(
                player.level(),
                player.getX(),
                player.getY(),
                player.getZ(),
                player.getYRot(),
                player.getXRot()
        ));
    }

    /**
     * Returns null for a player with no entry; a later save for the same player replaces the
     * earlier one.
     */
    public static BackLocation getBackLocation(ServerPlayer player) {
        return BACK_LOCATIONS.get(player.getUUID());
    }

    public static boolean hasBackLocation(ServerPlayer player) {
        return BACK_LOCATIONS.containsKey(player.getUUID());
    }
}
