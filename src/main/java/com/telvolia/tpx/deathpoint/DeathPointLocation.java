package com.telvolia.tpx.deathpoint;

import com.telvolia.tpx.home.HomeLocation;

import net.minecraft.world.level.Level;

/**
 * Where a player last died: the dimension, position and rotation, kept as a home is.
 */
public class DeathPointLocation extends HomeLocation {
    public DeathPointLocation(Level level, double x, double y, double z, float yRot, float xRot) {
        super(level, x, y, z, yRot, xRot);
    }
}
