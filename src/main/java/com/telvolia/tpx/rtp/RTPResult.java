package com.telvolia.tpx.rtp;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

/**
 * Result of a random teleport location search.
 */
public record RTPResult(
		BlockPos position,
		Identifier biomeId
) {
}
