// Stand-in for Minecraft's Level: a dimension with a plain seeded terrain. Each column has a biome
// from a coarse grid and a surface made of that biome's block (grass, sand, water or lava).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final int SEA_LEVEL = 62;
    private static final Biome[] BIOMES = {Biome.PLAINS, Biome.FOREST, Biome.DESERT, Biome.BEACH, Biome.OCEAN, Biome.BADLANDS};

    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final long seed;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        this.server = server;
        this.dimension = dimension;
        this.seed = seed ^ dimension.identifier().hashCode();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public int getMinY() {
        return -64;
    }

    public void getChunk(int chunkX, int chunkZ) {
        // The terrain is computed per column on demand: nothing to load.
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return Holder.direct(biomeAt(pos.getX(), pos.getZ()));
    }

    /** The y of the first free block above the surface. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return (biomeAt(x, z) == Biome.OCEAN ? SEA_LEVEL : landHeight(x, z)) + 1;
    }

    public BlockState getBlockState(BlockPos pos) {
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        Biome biome = biomeAt(x, z);
        if (y < getMinY()) return Blocks.AIR.defaultBlockState();
        if (biome == Biome.OCEAN) {
            if (y <= SEA_LEVEL - 8) return Blocks.SAND.defaultBlockState();
            return (y <= SEA_LEVEL ? Blocks.WATER : Blocks.AIR).defaultBlockState();
        }
        int top = landHeight(x, z);
        if (y > top) return Blocks.AIR.defaultBlockState();
        if (y == top) return surfaceAt(biome, x, z).defaultBlockState();
        return (y > top - 4 ? Blocks.DIRT : Blocks.STONE).defaultBlockState();
    }

    private net.minecraft.world.level.block.Block surfaceAt(Biome biome, int x, int z) {
        // Badlands are grass with lava pools in about a third of their 4x4 patches.
        if (biome == Biome.BADLANDS) {
            return hash(Math.floorDiv(x, 4), Math.floorDiv(z, 4), 7) % 3 == 0 ? Blocks.LAVA : Blocks.GRASS_BLOCK;
        }
        return biome.surface();
    }

    private Biome biomeAt(int x, int z) {
        return BIOMES[(int) (hash(Math.floorDiv(x, 64), Math.floorDiv(z, 64), 1) % BIOMES.length)];
    }

    private int landHeight(int x, int z) {
        return 64 + (int) Math.round(3 * Math.sin(x / 23.0 + seed % 7) + 2 * Math.cos(z / 17.0));
    }

    private long hash(int a, int b, int salt) {
        long h = seed * 31 + a * 73856093L + b * 19349663L + salt * 83492791L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return Math.floorMod(h, Long.MAX_VALUE);
    }
}
