// Stand-in for Minecraft's Block: a kind of block, by id.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String id) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
