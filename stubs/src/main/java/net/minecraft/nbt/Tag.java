// Stand-in for Minecraft's Tag: the common type of every NBT value (CompoundTag, ListTag,
// StringTag and the numeric tags).
package net.minecraft.nbt;

public interface Tag {
}
