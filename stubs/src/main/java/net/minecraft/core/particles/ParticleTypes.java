// Stand-in for Minecraft's ParticleTypes: the particle ids the mod names plus a handful of common ones.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType PORTAL = register("minecraft:portal");
    public static final SimpleParticleType REVERSE_PORTAL = register("minecraft:reverse_portal");
    public static final SimpleParticleType END_ROD = register("minecraft:end_rod");
    public static final SimpleParticleType CLOUD = register("minecraft:cloud");

    static {
        // Only these ten ids and the four fields' ids are registered here, far fewer than
        // Minecraft's particle types.
        for (String id : new String[] {"minecraft:flame", "minecraft:soul_fire_flame", "minecraft:happy_villager",
                "minecraft:enchant", "minecraft:witch", "minecraft:smoke", "minecraft:totem_of_undying",
                "minecraft:dragon_breath", "minecraft:electric_spark", "minecraft:glow"}) {
            register(id);
        }
    }

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String id) {
        return BuiltInRegistries.PARTICLE_TYPE.register(id, new SimpleParticleType(id));
    }
}
