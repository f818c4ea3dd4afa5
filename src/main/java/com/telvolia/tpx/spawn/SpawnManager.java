package com.telvolia.tpx.spawn;

import net.minecraft.server.level.ServerPlayer;

/**
 * Reads and sets the server-wide spawn, which is kept in SpawnSavedData.
 */
public class SpawnManager {
    // Returns the saved spawn, or null if none has been set yet.
    public static SpawnLocation getSpawn(ServerPlayer player) {
        return SpawnSavedData.get(player.level()).getSpawnLocation();
    }

    // Saves the player's current position and rotation as the spawn.
    public static void setSpawn(ServerPlayer player) {
        SpawnSavedData.get(player.level()).setSpawnLocation(new SpawnLocation(
                player.level(),
                player.getX(),
                player.getY(),
                player.getZ(),
                player.getYRot(),
                player.getXRot()
        ));
    }
}
