// Stand-in for Minecraft's Registry: values kept by Identifier, looked up both ways.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public <V extends T> V register(String id, V value) {
        // A repeated id overwrites here; Minecraft's registries reject duplicates.
        values.put(Identifier.parse(id), value);
        return value;
    }

    public Optional<Holder<T>> get(Identifier id) {
        return Optional.ofNullable(values.get(id)).map(Holder::direct);
    }

    public boolean containsKey(Identifier id) {
        return values.containsKey(id);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
