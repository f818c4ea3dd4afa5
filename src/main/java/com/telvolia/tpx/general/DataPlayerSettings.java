/*
 * Stores per-player toggles for particles, sounds, action bar, warmup countdown, detailed messages
 * and TPA in one saved-data object kept on the overworld. Each player's values sit in a compound
 * under their UUID string inside the "players" tag. Getters create a missing player entry or key
 * with its default and mark the data dirty, so reading a setting also causes it to be written on
 * the next save. The TPA flag is seeded once from TPASettingsSavedData; after that, this store's
 * value is used.
 */
package com.telvolia.tpx.general;

import com.telvolia.tpx.tpa.TPASettingsSavedData;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DataPlayerSettings extends SavedData {

    private static final String DATA_NAME = "tpx_settings";

    /**
     * The codec goes through load and save with a null registry provider, and neither method reads
     * that argument.
     */
    private static final SavedDataType<DataPlayerSettings> TYPE = new SavedDataType<>(
            Identifier.parse("tpx:" + DATA_NAME),
            context -> new DataPlayerSettings(),
            context -> CompoundTag.CODEC.xmap(tag -> load(tag, null), data -> data.save(new CompoundTag(), null)),
            null
    );

    private final CompoundTag players = new CompoundTag();

    public static DataPlayerSettings get(ServerPlayer player) {
        // Always uses the overworld's storage, so players in every dimension share one instance.
        ServerLevel overworld = player.level().getServer().overworld();

        return overworld.getDataStorage().computeIfAbsent(TYPE);
    }

    public static DataPlayerSettings load(CompoundTag tag, HolderLookup.Provider registries) {
        DataPlayerSettings data = new DataPlayerSettings();

        // Data saved without a "players" compound loads as empty settings instead of failing.
        tag.getCompound("players").ifPresent(data.players::merge);

        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("players", players);

        return tag;
    }

    private CompoundTag getPlayerTag(ServerPlayer player) {
        String uuid = player.getUUID().toString();

        // Adding the empty compound marks the data dirty, so the new entry is saved even if no
        // value is set afterward.
        if (!players.contains(uuid)) {
            players.put(uuid, new CompoundTag());
            setDirty();
        }

        return players.getCompound(uuid).orElseGet(CompoundTag::new);
    }

    private static boolean getOrCreateBoolean(ServerPlayer player, String key, boolean defaultValue) {
        DataPlayerSettings data = get(player);
        CompoundTag playerTag = data.getPlayerTag(player);

        // The first read stores the default. For example, particlesEnabled on a new player writes
        // particles=true, marks the data dirty and returns true.
        if (!playerTag.contains(key)) {
            playerTag.putBoolean(key, defaultValue);
            data.setDirty();

            return defaultValue;
        }

        // The default also covers a key that exists but does not read as a boolean.
        return playerTag.getBoolean(key).orElse(defaultValue);
    }

    private static void setBoolean(ServerPlayer player, String key, boolean value) {
        DataPlayerSettings data = get(player);
        data.getPlayerTag(player).putBoolean(key, value);
        data.setDirty();
    }

    public static boolean particlesEnabled(ServerPlayer player) {
        return getOrCreateBoolean(player, "particles", true);
    }

    public static void setParticlesEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "particles", enabled);
    }

    public static boolean soundsEnabled(ServerPlayer player) {
        return getOrCreateBoolean(player, "sounds", true);
    }

    public static void setSoundsEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "sounds", enabled);
    }

    public static boolean actionBarEnabled(ServerPlayer player) {
        return getOrCreateBoolean(player, "actionbar", true);
    }

    public static void setActionBarEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "actionbar", enabled);
    }

    public static boolean warmupCountdownEnabled(ServerPlayer player) {
        return getOrCreateBoolean(player, "warmup_countdown", true);
    }

    public static void setWarmupCountdownEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "warmup_countdown", enabled);
    }

    public static boolean detailedMessagesEnabled(ServerPlayer player) {
        return getOrCreateBoolean(player, "detailed_messages", true);
    }

    public static void setDetailedMessagesEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "detailed_messages", enabled);
    }

    public static boolean tpaEnabled(ServerPlayer player) {
        DataPlayerSettings data = get(player);
        CompoundTag playerTag = data.getPlayerTag(player);

        // First access takes the value from the separate TPA settings data
        if (!playerTag.contains("tpa")) {
            // Inverts the other store's disabled flag: a player marked disabled there gets
            // tpa=false here. Once the value is stored, later calls no longer consult
            // TPASettingsSavedData.
            boolean migratedValue = !TPASettingsSavedData.get(player.level().getServer())
                    .isTpaDisabled(player.getUUID());

            playerTag.putBoolean("tpa", migratedValue);
            data.setDirty();

            return migratedValue;
        }

        // Falls back to enabled when the stored value does not read as a boolean.
        return playerTag.getBoolean("tpa").orElse(true);
    }

    public static void setTpaEnabled(ServerPlayer player, boolean enabled) {
        setBoolean(player, "tpa", enabled);
    }
}
