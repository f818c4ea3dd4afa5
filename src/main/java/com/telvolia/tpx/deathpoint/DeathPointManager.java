/*
 * Keeps each player's last recorded level, position and facing in an in-memory map keyed by UUID.
 * A new save replaces the earlier entry. Nothing here writes the map to disk, so it starts empty
 * each time the server starts.
 */
package com.telvolia.tpx.deathpoint;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class DeathPointManager {

    private static final Map<UUID, DeathPointLocation> DEATH_POINTS = new HashMap<>();

    public static void saveDeathPoint(ServerPlayer player) {
        DEATH_POINTS.put(
                player.getUUID(),
                new DeathPointLocation(
                        player.level(),
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        player.getYRot(),
                        player.getXRot()
                )
        );
    }

    /**
     * Returns null when nothing was saved for this player.
     */
    public static DeathPointLocation getDeathPoint(ServerPlayer player) {
        return DEATH_POINTS.get(player.getUUID());
    }

    public static boolean hasDeathPoint(ServerPlayer player) {
        return DEATH_POINTS.containsKey(player.getUUID());
    }
}
