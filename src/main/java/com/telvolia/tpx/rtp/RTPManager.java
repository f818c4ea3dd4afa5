/*
 * Picks random points in a ring around a configured center and returns the first column with safe
 * footing, plus its biome and dimension, or null after the configured number of tries. Each
 * attempt draws an angle and a distance, loads the chunk, reads the surface height and tests the
 * blocks with isSafe. Settings are read again on every call.
 */
package com.telvolia.tpx.rtp;

import com.telvolia.tpx.config.TPXConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Finds safe random teleport locations.
 */
public class RTPManager {

	private static final Random RANDOM = new Random();

	public static RTPResult findSafeLocation(ServerLevel level) {
		int minRadius = TPXConfig.RTP_MIN_RADIUS.get();
		int maxRadius = TPXConfig.RTP_MAX_RADIUS.get();
		int maxAttempts = TPXConfig.RTP_MAX_ATTEMPTS.get();
		int centerX = TPXConfig.RTP_CENTER_X.get();
		int centerZ = TPXConfig.RTP_CENTER_Z.get();

		// Raising max to min keeps the nextInt bound at 1 or more; with min 500 and max 300, every
		// distance becomes 500.
		if (maxRadius < minRadius) {
			maxRadius = minRadius;
		}

		Registry<Biome> biomeRegistry = level.registryAccess().lookupOrThrow(Registries.BIOME);

		for (int i = 0; i < maxAttempts; i++) {
			double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
			// Inclusive on both ends: min 500 and max 1000 give nextInt(501), so 0 to 500, and a
			// distance from 500 to 1000.
			int distance = minRadius + RANDOM.nextInt((maxRadius - minRadius) + 1);

			// The int cast truncates toward zero, so -0.7 becomes 0 and points are pulled slightly
			// toward the center.
			int x = centerX + (int) (Math.cos(angle) * distance);
			int z = centerZ + (int) (Math.sin(angle) * distance);

			// Loads the chunk so the heightmap below holds real terrain; x >> 4 rounds down, so x
			// = -1 maps to chunk -1, not 0.
			level.getChunk(x >> 4, z >> 4);

			// The heightmap gives the first free y above the top solid non-leaf block, so the feet
			// stand at y and the ground is at y - 1.
			int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

			// A height at or below the world's minimum means the column has no blocks to stand on.
			if (y <= level.getMinY()) {
				continue;
			}

			BlockPos feetPos = new BlockPos(x, y, z);
			BlockPos headPos = feetPos.above();
			BlockPos groundPos = feetPos.below();

			if (isSafe(level, feetPos, headPos, groundPos)) {
				Identifier biomeId = getBiomeId(level, biomeRegistry, feetPos);
				return new RTPResult(feetPos, biomeId, level.dimension());
			}
		}

		// Reached when every attempt fails, or at once if maxAttempts is 0 or less.
		return null;
	}

	private static Identifier getBiomeId(
			ServerLevel level,
			Registry<Biome> biomeRegistry,
			BlockPos pos
	) {
		return biomeRegistry.getKey(level.getBiome(pos).value());
	}

	private static boolean isSafe(
			ServerLevel level,
			BlockPos feetPos,
			BlockPos headPos,
			BlockPos groundPos
	) {
		Block ground = level.getBlockState(groundPos).getBlock();

		// Standing on any of these would burn, hurt or drop the player into liquid.
		if (
				ground == Blocks.LAVA ||
						ground == Blocks.WATER ||
						ground == Blocks.FIRE ||
						ground == Blocks.CACTUS ||
						ground == Blocks.MAGMA_BLOCK ||
						ground == Blocks.CAMPFIRE ||
						ground == Blocks.SOUL_CAMPFIRE
		) {
			return false;
		}

		// Air below the feet would leave the player falling.
		if (level.getBlockState(groundPos).isAir()) {
			return false;
		}

		if (!level.getBlockState(feetPos).isAir()) {
			return false;
		}

		// Two air blocks are needed, one for the feet and one for the head.
		return level.getBlockState(headPos).isAir();
	}
}
