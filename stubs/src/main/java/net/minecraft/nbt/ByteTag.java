// Stand-in for Minecraft's ByteTag: an NBT byte value; CompoundTag keeps booleans in it as 0 or 1.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
}
