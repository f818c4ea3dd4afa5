/*
 * Holds one fixed dimension, position and facing, and converts it to and from an NBT compound. The
 * public constructor takes the dimension identifier from a live Level, while the protected one
 * takes an identifier directly, so load and subclasses can rebuild a location without a Level.
 * save writes six keys, and load reads the same six keys, filling in a default for any that are
 * missing.
 */
package com.telvolia.tpx.home;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * A player's saved home: the dimension, position and rotation.
 */
public class HomeLocation {
    private final Identifier dimensionId;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public HomeLocation(Level level, double x, double y, double z, float yRot, float xRot) {
        // Only the dimension's identifier is stored, so the object keeps no reference to the Level
        // it was created from.
        this(level.dimension().identifier(), x, y, z, yRot, xRot);
    }

    protected HomeLocation(Identifier dimensionId, double x, double y, double z, float yRot, float xRot) {
        this.dimensionId = dimensionId;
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

    /**
     * Key names here must match those read in load, or saved values are lost and come back as
     * defaults.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("dimension", dimensionId.toString());
        tag.putDouble("x", x);
        tag.putDouble("y", y);
        tag.putDouble("z", z);
        tag.putFloat("yRot", yRot);
        tag.putFloat("xRot", xRot);
        return tag;
    }

    /**
     * Missing keys fall back to defaults: dimension to minecraft:overworld, y to 64, and every
     * other value to zero. The provider is not read. A tag holding only x = 10 loads as the
     * overworld at (10, 64, 0) with yaw 0 and pitch 0.
     */
    public static HomeLocation load(CompoundTag tag, HolderLookup.Provider provider) {
        return new HomeLocation(
                Identifier.parse(tag.getString("dimension").orElse("minecraft:overworld")),
                tag.getDouble("x").orElse(0.0),
                tag.getDouble("y").orElse(64.0),
                tag.getDouble("z").orElse(0.0),
                tag.getFloat("yRot").orElse(0.0f),
                tag.getFloat("xRot").orElse(0.0f)
        );
    }
}
