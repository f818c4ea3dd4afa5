package com.telvolia.tpx.deathpoint;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * Where a player last died: the dimension, position and rotation.
 */
public class DeathPointLocation {
    private final Identifier dimensionId;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public DeathPointLocation(Level level, double x, double y, double z, float yRot, float xRot) {
        this.dimensionId = level.dimension().identifier();
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Identifier getDimensionId() {
        return dimensionId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
