// Stand-in for Minecraft's Blocks: the blocks the mod names and the stand-in terrain is made of.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block DIRT = new Block("minecraft:dirt");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block SAND = new Block("minecraft:sand");
    public static final Block WATER = new Block("minecraft:water");
    public static final Block LAVA = new Block("minecraft:lava");
    public static final Block FIRE = new Block("minecraft:fire");
    public static final Block CACTUS = new Block("minecraft:cactus");
    public static final Block MAGMA_BLOCK = new Block("minecraft:magma_block");
    public static final Block CAMPFIRE = new Block("minecraft:campfire");
    public static final Block SOUL_CAMPFIRE = new Block("minecraft:soul_campfire");

    private Blocks() {
    }
}
