// Stand-in for Minecraft's DoubleTag: an NBT double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
}
