/*
 * Immutable record holding a warp's dimension, block position, yaw and pitch, op-only flag and
 * numeric permission id.
 */
package com.telvolia.tpx.warp;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record WarpLocation(
        ResourceKey<Level> dimension,
        BlockPos pos,
        float yRot,
        float xRot,
        boolean opOnly,
        int permissionId
) {
}
