// Stand-in for Minecraft's FloatTag: an NBT float value.
package net.minecraft.nbt;

public record FloatTag(float value) implements Tag {
}
