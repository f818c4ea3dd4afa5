// Stand-in for Minecraft's Biome: here only the block its surface is made of.
package net.minecraft.world.level.biome;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Biome {
    public static final Biome PLAINS = RegistryAccess.BIOMES.register("minecraft:plains", new Biome(Blocks.GRASS_BLOCK));
    public static final Biome FOREST = RegistryAccess.BIOMES.register("minecraft:forest", new Biome(Blocks.GRASS_BLOCK));
    public static final Biome DESERT = RegistryAccess.BIOMES.register("minecraft:desert", new Biome(Blocks.SAND));
    public static final Biome BEACH = RegistryAccess.BIOMES.register("minecraft:beach", new Biome(Blocks.SAND));
    public static final Biome OCEAN = RegistryAccess.BIOMES.register("minecraft:ocean", new Biome(Blocks.WATER));
    public static final Biome BADLANDS = RegistryAccess.BIOMES.register("minecraft:badlands", new Biome(Blocks.LAVA));

    /**
     * Minecraft's Biome holds no surface block; there the surface comes from the generator's
     * surface rules.
     */
    private final Block surface;

    private Biome(Block surface) {
        this.surface = surface;
    }

    public Block surface() {
        return surface;
    }
}
