/*
 * Gives the spawn point the same fields and NBT keys as a home, with a load that returns a
 * SpawnLocation rather than a plain HomeLocation.
 */
package com.telvolia.tpx.spawn;

import com.telvolia.tpx.home.HomeLocation;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * The server-wide spawn point: the dimension, position and rotation, saved as a home is.
 */
public class SpawnLocation extends HomeLocation {
    public SpawnLocation(Level level, double x, double y, double z, float yRot, float xRot) {
        super(level, x, y, z, yRot, xRot);
    }

    /**
     * This copies each field of an already-loaded location, so load reuses the parent's key names
     * and defaults.
     */
    private SpawnLocation(HomeLocation location) {
        super(location.getDimensionId(), location.getX(), location.getY(), location.getZ(), location.getYRot(), location.getXRot());
    }

    public static SpawnLocation load(CompoundTag tag, HolderLookup.Provider provider) {
        return new SpawnLocation(HomeLocation.load(tag, provider));
    }
}
