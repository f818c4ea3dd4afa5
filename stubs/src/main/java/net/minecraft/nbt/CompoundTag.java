// Stand-in for Minecraft's CompoundTag: NBT values by name. The typed getters are empty when the
// key is missing or holds another kind of tag. getCompound gives the stored tag itself, not a copy.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>(
            tag -> tag,
            tag -> {
                if (tag instanceof CompoundTag compoundTag) {
                    return compoundTag;
                }
                throw new IllegalArgumentException("Not a compound tag: " + tag);
            }
    );

    private final Map<String, Tag> tags = new HashMap<>();

    public Set<String> keySet() {
        return tags.keySet();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, new FloatTag(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new ByteTag(value ? (byte) 1 : (byte) 0));
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Optional<ListTag> getList(String key) {
        return tags.get(key) instanceof ListTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof StringTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return tags.get(key) instanceof IntTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Float> getFloat(String key) {
        return tags.get(key) instanceof FloatTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Double> getDouble(String key) {
        return tags.get(key) instanceof DoubleTag tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Boolean> getBoolean(String key) {
        return tags.get(key) instanceof ByteTag tag ? Optional.of(tag.value() != 0) : Optional.empty();
    }

    // Copies every entry of other into this tag; where both hold a compound under the same key,
    // the two are merged the same way. The entries are shared with other, not copied.
    public CompoundTag merge(CompoundTag other) {
        for (String key : other.keySet()) {
            Tag value = other.get(key);
            if (value instanceof CompoundTag otherCompound && tags.get(key) instanceof CompoundTag ownCompound) {
                ownCompound.merge(otherCompound);
            } else {
                tags.put(key, value);
            }
        }
        return this;
    }
}
