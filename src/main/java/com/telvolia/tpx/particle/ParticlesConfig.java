/*
 * Builds a NeoForge config spec with 1000 numbered particle slots inside a "particles" section. It
 * exposes each slot's value handles as a list indexed from zero, so slot n is PARTICLE_SLOTS.get(n
 * - 1). The static initializer builds both once, when the class loads.
 */
package com.telvolia.tpx.particle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ParticlesConfig {

	public static final ModConfigSpec SPEC;
	public static final List<ParticleSlotConfig> PARTICLE_SLOTS;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

		builder.push("particles");

		List<ParticleSlotConfig> slots = new ArrayList<>();

		for (int i = 1; i <= 1000; i++) {
			slots.add(particleSlot(builder, i));
		}

		// List.copyOf gives an unmodifiable list, so callers cannot add or remove slots.
		PARTICLE_SLOTS = List.copyOf(slots);

		// The pop must come after every define so all slot keys land inside the "particles"
		// section.
		builder.pop();
		SPEC = builder.build();
	}

	/**
	 * Defines eleven keys prefixed "particle_<id>_" in the record's component order; for id 7,
	 * "particle_7_count" defaults to 45 and is limited to 1 through 500.
	 */
	private static ParticleSlotConfig particleSlot(ModConfigSpec.Builder builder, int id) {
		return new ParticleSlotConfig(
				builder.define("particle_" + id + "_enabled", false),
				builder.define("particle_" + id + "_name", "effect_" + id),
				builder.define("particle_" + id + "_type", "swirl"),
				builder.define("particle_" + id + "_particle", "minecraft:portal"),
				builder.define("particle_" + id + "_secondary_particle", ""),
				builder.defineInRange("particle_" + id + "_count", 45, 1, 500),
				builder.defineInRange("particle_" + id + "_radius", 0.80D, 0.0D, 10.0D),
				builder.defineInRange("particle_" + id + "_height", 1.80D, 0.0D, 10.0D),
				builder.defineInRange("particle_" + id + "_spread", 0.02D, 0.0D, 5.0D),
				builder.defineInRange("particle_" + id + "_speed", 0.01D, 0.0D, 2.0D),
				builder.defineInRange("particle_" + id + "_y_offset", 0.20D, -5.0D, 5.0D)
		);
	}

	/**
	 * Holds config value handles rather than plain values, so callers read the current setting
	 * through each handle's get().
	 */
	public record ParticleSlotConfig(
			ModConfigSpec.BooleanValue enabled,
			ModConfigSpec.ConfigValue<String> name,
			ModConfigSpec.ConfigValue<String> type,
			ModConfigSpec.ConfigValue<String> particle,
			ModConfigSpec.ConfigValue<String> secondaryParticle,
			ModConfigSpec.IntValue count,
			ModConfigSpec.DoubleValue radius,
			ModConfigSpec.DoubleValue height,
			ModConfigSpec.DoubleValue spread,
			ModConfigSpec.DoubleValue speed,
			ModConfigSpec.DoubleValue yOffset
	) {
	}
}
