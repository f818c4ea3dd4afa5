// Stand-in for Minecraft's DimensionDataStorage: SavedData by id, each read on first use from
// <data folder>/<namespace>_<path>.dat (through its type's codec) or made new, and written back
// by saveAll when dirty. Types whose codec is null are never read or written.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private record Entry<T extends SavedData>(SavedDataType<T> type, T data) {
    }

    private static final SavedData.Context CONTEXT = new SavedData.Context();

    private final Path dataFolder;
    private final Map<String, Entry<?>> entries = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        String key = type.id().toString();
        Entry<?> entry = entries.get(key);
        if (entry == null) {
            entry = new Entry<>(type, readOrCreate(type));
            entries.put(key, entry);
        }
        return (T) entry.data();
    }

    public synchronized void saveAll() {
        for (Entry<?> entry : entries.values()) {
            save(entry);
        }
    }

    private Path fileOf(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace() + "_" + type.id().getPath() + ".dat");
    }

    private <T extends SavedData> T readOrCreate(SavedDataType<T> type) {
        Path file = fileOf(type);
        Codec<T> codec = type.codec().apply(CONTEXT);
        if (codec == null || !Files.exists(file)) {
            return type.constructor().apply(CONTEXT);
        }
        try {
            // The file's compound is decoded as it stands, with no data version read and no data
            // fixing, unlike Minecraft, which updates older saved data through the type's data fix
            // type before decoding.
            return codec.decode(NbtIo.read(file));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read saved data " + file, e);
        }
    }

    private <T extends SavedData> void save(Entry<T> entry) {
        T data = entry.data();
        Codec<T> codec = entry.type().codec().apply(CONTEXT);
        if (!data.isDirty() || codec == null) {
            return;
        }
        Tag tag = codec.encode(data);
        if (!(tag instanceof CompoundTag compoundTag)) {
            throw new IllegalStateException("Saved data " + entry.type().id() + " did not encode to a compound tag");
        }
        Path file = fileOf(entry.type());
        Path tempFile = file.resolveSibling(file.getFileName() + ".tmp");
        try {
            Files.createDirectories(file.getParent());
            NbtIo.write(compoundTag, tempFile);
            Files.move(tempFile, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write saved data " + file, e);
        }
        data.setDirty(false);
    }
}
