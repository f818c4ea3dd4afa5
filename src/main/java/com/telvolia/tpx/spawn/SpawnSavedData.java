package com.telvolia.tpx.spawn;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * World-level storage for the server's single spawn point.
 *
 * <p>The spawn is global (one per world), so it is kept in the overworld's data
 * storage rather than in per-player storage.</p>
 */
public class SpawnSavedData extends SavedData {

    // ── SavedDataType ────────────────────────────────────────────────────────

    private static final SavedDataType<SpawnSavedData> TYPE = new SavedDataType<>(
            Identifier.parse("tpx:tpx_spawn"),
            // Factory: called when no existing data is found for this world.
            context -> new SpawnSavedData(),
            // Codec: this class's own load/save.
            context -> CompoundTag.CODEC.xmap(tag -> load(tag, null), data -> data.save(new CompoundTag(), null)),
            // No data fixer.
            null
    );

    // ── Fields ───────────────────────────────────────────────────────────────

    /** The saved server spawn, or null if none has been set yet. */
    private SpawnLocation spawnLocation;

    // ── Factory ──────────────────────────────────────────────────────────────

    /**
     * Return the SpawnSavedData associated with the overworld.
     *
     * @param level Any loaded ServerLevel (we always redirect to the overworld).
     */
    public static SpawnSavedData get(ServerLevel level) {
        // Any level is redirected to the overworld's storage, so every dimension shares one
        // instance and one file. computeIfAbsent builds an empty instance through the TYPE factory
        // on first use.
        return level.getServer()
                .overworld()
                .getDataStorage()
                .computeIfAbsent(TYPE);
    }

    // ── Accessors ────────────────────────────────────────────────────────────

    public SpawnLocation getSpawnLocation() {
        return spawnLocation;
    }

    /**
     * Save a new spawn location. Marks the object dirty so it is written to disk.
     *
     * @param location The new spawn location to persist.
     */
    public void setSpawnLocation(SpawnLocation location) {
        this.spawnLocation = location;
        // Storage writes an instance to disk only when it is marked dirty. Without this call, the
        // new spawn would stay in memory only.
        this.setDirty();
    }

    // ── NBT serialisation ────────────────────────────────────────────────────

    /**
     * Deserialise from a saved compound tag. If the tag has no "spawn" key the
     * spawnLocation remains null, meaning no spawn has been set yet.
     *
     * @param tag      The root NBT tag for this data file.
     * @param provider The registry lookup available during loading.
     * @return         A new SpawnSavedData populated from the tag.
     */
    public static SpawnSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        // The codec in TYPE calls this with a null provider. Anything reached from here, including
        // SpawnLocation.load, must work without one.
        SpawnSavedData data = new SpawnSavedData();
        // A missing "spawn" key leaves the field null, which callers read as no spawn set.
        tag.getCompound("spawn").ifPresent(spawnTag ->
                data.spawnLocation = SpawnLocation.load(spawnTag, provider)
        );
        return data;
    }

    /**
     * Serialise the spawn (if set) into the given compound tag for world save.
     *
     * @param tag      The root NBT tag to write into.
     * @param provider The registry lookup available during saving.
     * @return         The same tag with the spawn key added if applicable.
     */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // No key is written when unset, so load returns null again and "not set" survives a save
        // and reload.
        if (spawnLocation != null) {
            tag.put("spawn", spawnLocation.save());
        }
        return tag;
    }
}
