package com.telvolia.tpx.back;

import com.telvolia.tpx.home.HomeLocation;

import net.minecraft.world.level.Level;

/**
 * Where a player was before their last teleport: the dimension, position and rotation, kept as a home is.
 */
public class BackLocation extends HomeLocation {
    public BackLocation(Level level, double x, double y, double z, float yRot, float xRot) {
        super(level, x, y, z, yRot, xRot);
    }
}
