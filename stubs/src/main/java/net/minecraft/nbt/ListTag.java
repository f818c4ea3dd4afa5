// Stand-in for Minecraft's ListTag: an ordered list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public Tag get(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    // Empty when the element at index is not a string.
    public Optional<String> getString(int index) {
        if (elements.get(index) instanceof StringTag stringTag) {
            return Optional.of(stringTag.value());
        }
        return Optional.empty();
    }
}
