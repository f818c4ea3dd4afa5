package com.telvolia.tpx.rtp;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Result of a random teleport location search.
 */
public record RTPResult(
		BlockPos position,
		Identifier biomeId,
		ResourceKey<Level> dimension
) {
}
