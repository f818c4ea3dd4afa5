// Stand-in for Minecraft's RegistryAccess: the data-driven registries of a server (here: biomes).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class RegistryAccess {
    public static final Registry<Biome> BIOMES = new Registry<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if (key.equals(Registries.BIOME)) return (Registry<T>) BIOMES;
        throw new IllegalStateException("Missing registry: " + key.identifier());
    }
}
