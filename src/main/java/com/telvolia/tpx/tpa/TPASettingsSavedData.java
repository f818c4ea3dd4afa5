/*
 * Keeps a server-wide set of player UUIDs that have turned TPA off, persisted as saved data on the
 * overworld. get fetches or creates the single instance through TYPE, whose codec reads through
 * load and writes through save. isTpaDisabled checks membership, and toggleTpa flips it and marks
 * the data dirty so the change is written on the next save.
 */
package com.telvolia.tpx.tpa;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class TPASettingsSavedData extends SavedData {
    /**
     * Descriptor for this saved data: the factory gives an empty instance when nothing is stored
     * yet, and the codec maps the stored compound tag to and from this class through load and save
     * with a null provider, which neither method reads.
     */
    private static final SavedDataType<TPASettingsSavedData> TYPE = new SavedDataType<>(
        Identifier.parse("tpx:tpx_tpa_settings"),
        context -> new TPASettingsSavedData(),
        context -> CompoundTag.CODEC.xmap(tag -> load(tag, null), data -> data.save(new CompoundTag(), null)),
        null
    );

    private final Set<UUID> tpaDisabledPlayers = new HashSet<>();

    // Stored on the overworld so the settings are shared across all dimensions
    public static TPASettingsSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public static TPASettingsSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        TPASettingsSavedData data = new TPASettingsSavedData();
        // A missing list loads as an empty one, so a new world starts with no players disabled;
        // entries that are not strings are skipped, and a string that is not a valid UUID makes
        // UUID.fromString throw.
        ListTag disabledList = tag.getList("TpaDisabledPlayers").orElseGet(ListTag::new);

        for (int i = 0; i < disabledList.size(); i++) {
            disabledList.getString(i).ifPresent(value ->
                data.tpaDisabledPlayers.add(UUID.fromString(value))
            );
        }

        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag disabledList = new ListTag();

        // Each UUID is written in its string form, the same form load parses back; HashSet
        // iteration order is not fixed, so the list order can differ between saves.
        for (UUID uuid : tpaDisabledPlayers) {
            disabledList.add(StringTag.valueOf(uuid.toString()));
        }

        tag.put("TpaDisabledPlayers", disabledList);
        return tag;
    }

    public boolean isTpaDisabled(UUID playerId) {
        return tpaDisabledPlayers.contains(playerId);
    }

    // Returns true when TPA is enabled again, false when it was just disabled
    public boolean toggleTpa(UUID playerId) {
        // remove returns true only when the player was in the set, meaning TPA was disabled; both
        // branches change the set, so both call setDirty.
        if (tpaDisabledPlayers.remove(playerId)) {
            setDirty();
            return true;
        } else {
            tpaDisabledPlayers.add(playerId);
            setDirty();
            return false;
        }
    }
}
