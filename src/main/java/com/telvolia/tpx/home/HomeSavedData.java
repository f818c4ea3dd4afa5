/*
 * Stores every player's named homes and an optional favourite home name per player, and reads and
 * writes them as NBT. get always resolves one instance from the overworld's data storage, so all
 * dimensions share the same maps. The favourite setters mark the data dirty. load rebuilds both
 * maps from a tag and save writes them back under the "players" and "favorite_homes" keys, keyed
 * by player UUID strings.
 */
package com.telvolia.tpx.home;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persists player home locations. Each server stores its own home database in the overworld data
 * storage. Homes belong to individual players.
 */
public class HomeSavedData extends SavedData {
    /**
     * Registers under a fixed id; when nothing is stored yet, a fresh empty instance is created.
     * The codec maps the whole compound through load and save, passing a null provider to both.
     */
    private static final SavedDataType<HomeSavedData> TYPE = new SavedDataType<>(
        Identifier.parse("tpx:tpx_homes"),
        context -> new HomeSavedData(),
        context -> CompoundTag.CODEC.xmap(tag -> load(tag, null), data -> data.save(new CompoundTag(), null)),
        null
    );

    /**
     * Player UUID to home name to location. A player with no homes can still hold an empty inner
     * map.
     */
    private final Map<UUID, Map<String, HomeLocation>> homes = new HashMap<>();
    /**
     * Player UUID to the chosen favourite name, kept apart from the homes map. Nothing here checks
     * that the name exists in that player's homes.
     */
    private final Map<UUID, String> favoriteHomes = new HashMap<>();

    // Returns this server's persisted home data.
    public static HomeSavedData get(ServerLevel level) {
        // The overworld is used whatever level is passed, so a call from any dimension returns the
        // same shared data.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public Map<String, HomeLocation> getHomes(UUID playerId) {
        // Returns the live map, creating and storing an empty one on first access. Edits made
        // through it do not call setDirty here.
        return homes.computeIfAbsent(playerId, id -> new HashMap<>());
    }

    public String getFavoriteHome(UUID playerId) {
        return favoriteHomes.get(playerId);
    }

    public void setFavoriteHome(UUID playerId, String homeName) {
        favoriteHomes.put(playerId, homeName);
        setDirty();
    }

    public void clearFavoriteHome(UUID playerId) {
        favoriteHomes.remove(playerId);
        setDirty();
    }

    public static HomeSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        HomeSavedData data = new HomeSavedData();
        // A missing or non-compound "players" entry becomes an empty tag, so the load yields no
        // homes instead of failing.
        CompoundTag playersTag = tag.getCompound("players").orElseGet(CompoundTag::new);

        for (String playerIdString : playersTag.keySet()) {
            // Each key must be a UUID string; UUID.fromString throws IllegalArgumentException on a
            // malformed key, which aborts the whole load.
            UUID playerId = UUID.fromString(playerIdString);
            CompoundTag playerHomesTag = playersTag.getCompound(playerIdString).orElseGet(CompoundTag::new);
            Map<String, HomeLocation> playerHomes = new HashMap<>();

            for (String homeName : playerHomesTag.keySet()) {
                // Entries that are not compounds are skipped silently.
                playerHomesTag.getCompound(homeName).ifPresent(homeTag ->
                    playerHomes.put(homeName, HomeLocation.load(homeTag, provider))
                );
            }

            data.homes.put(playerId, playerHomes);
        }

        CompoundTag favoritesTag = tag.getCompound("favorite_homes").orElseGet(CompoundTag::new);

        for (String playerIdString : favoritesTag.keySet()) {
            // Non-string values are dropped, so that player simply has no favourite.
            favoritesTag.getString(playerIdString).ifPresent(homeName ->
                data.favoriteHomes.put(UUID.fromString(playerIdString), homeName)
            );
        }

        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag playersTag = new CompoundTag();

        for (Map.Entry<UUID, Map<String, HomeLocation>> playerEntry : homes.entrySet()) {
            CompoundTag playerHomesTag = new CompoundTag();

            for (Map.Entry<String, HomeLocation> homeEntry : playerEntry.getValue().entrySet()) {
                // Players holding an empty map, for example after getHomes was only read, are
                // still written as empty compounds.
                playerHomesTag.put(homeEntry.getKey(), homeEntry.getValue().save());
            }

            playersTag.put(playerEntry.getKey().toString(), playerHomesTag);
        }

        // Overwrites any existing "players" entry in the passed tag.
        tag.put("players", playersTag);

        CompoundTag favoritesTag = new CompoundTag();

        for (Map.Entry<UUID, String> entry : favoriteHomes.entrySet()) {
            favoritesTag.putString(entry.getKey().toString(), entry.getValue());
        }

        tag.put("favorite_homes", favoritesTag);

        return tag;
    }
}
