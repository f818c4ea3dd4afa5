/*
 * Stores named warp points in one saved-data instance on the overworld, with static helpers that
 * fetch that instance, change its map and mark it dirty. Names are lower-cased on every write and
 * lookup, so warps are case-insensitive and the map key is the form shown in listings. Each warp
 * is saved as a compound tag under its name holding dimension, block position, rotation, an
 * op-only flag and a permission id, and load fills defaults for missing fields. Op-only warps
 * refuse permission changes.
 */
package com.telvolia.tpx.warp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class WarpManager extends SavedData {
    /**
     * Descriptor for the warp data: an empty instance when nothing is stored yet, and a codec that
     * loads and saves through load and save with a null provider, which neither method reads.
     */
    private static final SavedDataType<WarpManager> TYPE = new SavedDataType<>(
        Identifier.parse("tpx:tpx_warps"),
        context -> new WarpManager(),
        context -> CompoundTag.CODEC.xmap(tag -> load(tag, null), data -> data.save(new CompoundTag(), null)),
        null
    );

    // Keys are warp names in lower case
    private final Map<String, WarpLocation> warps = new HashMap<>();

    // Stored on the overworld so warps are shared across all dimensions
    public static WarpManager get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public static WarpManager load(CompoundTag tag, HolderLookup.Provider provider) {
        WarpManager data = new WarpManager();

        // Every top-level key of the tag is a warp name; a value that is not a compound falls back
        // to an empty tag, so that warp loads with all defaults.
        for (String name : tag.keySet()) {
            CompoundTag warpTag = tag.getCompound(name).orElseGet(CompoundTag::new);

            // Missing fields fall back as follows: dimension to the overworld, position to 0, 64,
            // 0, both rotations to 0, opOnly to false and permission id to 0.
            Identifier dimensionId = Identifier.parse(warpTag.getString("dimension").orElse("minecraft:overworld"));
            ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);

            BlockPos pos = new BlockPos(
                    warpTag.getInt("x").orElse(0),
                    warpTag.getInt("y").orElse(64),
                    warpTag.getInt("z").orElse(0)
            );
            boolean opOnly = warpTag.getBoolean("opOnly").orElse(false);
            int permissionId = warpTag.getInt("permissionId").orElse(0);

            // Keys are lower-cased again here, so two stored names that differ only in case
            // collapse into one entry, one replacing the other.
            data.warps.put(name.toLowerCase(Locale.ROOT), new WarpLocation(
                    dimension,
                    pos,
                    warpTag.getFloat("yRot").orElse(0.0f),
                    warpTag.getFloat("xRot").orElse(0.0f),
                    opOnly,
                    permissionId
            ));
        }

        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        for (Map.Entry<String, WarpLocation> entry : warps.entrySet()) {
            WarpLocation warp = entry.getValue();
            CompoundTag warpTag = new CompoundTag();
            // Fields are written under the same keys load reads back.
            warpTag.putString("dimension", warp.dimension().identifier().toString());
            warpTag.putInt("x", warp.pos().getX());
            warpTag.putInt("y", warp.pos().getY());
            warpTag.putInt("z", warp.pos().getZ());
            warpTag.putFloat("yRot", warp.yRot());
            warpTag.putFloat("xRot", warp.xRot());
            warpTag.putBoolean("opOnly", warp.opOnly());
            // The permission id is clamped again here, so a negative id stored through setWarp is
            // saved as 0.
            warpTag.putInt("permissionId", sanitizePermissionId(warp.permissionId()));
            // The key is already lower case, since every put into the map lower-cases it.
            tag.put(entry.getKey(), warpTag);
        }

        return tag;
    }

    public static void setWarp(ServerLevel level, String name, WarpLocation location) {
        WarpManager data = get(level);
        // A warp with the same name is overwritten without any check.
        data.warps.put(name.toLowerCase(Locale.ROOT), location);
        data.setDirty();
    }

    public static boolean deleteWarp(ServerLevel level, String name) {
        WarpManager data = get(level);
        boolean removed = data.warps.remove(name.toLowerCase(Locale.ROOT)) != null;
        if (removed) {
            data.setDirty();
        }
        return removed;
    }

    public static boolean renameWarp(ServerLevel level, String oldName, String newName) {
        WarpManager data = get(level);
        String oldKey = oldName.toLowerCase(Locale.ROOT);
        String newKey = newName.toLowerCase(Locale.ROOT);

        // Fails when the old name is missing or the new one is taken; renaming Spawn to SPAWN
        // gives the keys spawn and spawn, so the new key exists and the call returns false.
        if (!data.warps.containsKey(oldKey) || data.warps.containsKey(newKey)) {
            return false;
        }

        WarpLocation location = data.warps.remove(oldKey);
        data.warps.put(newKey, location);
        data.setDirty();
        return true;
    }

    public static boolean setWarpPermission(ServerLevel level, String name, int permissionId) {
        WarpManager data = get(level);
        String key = name.toLowerCase(Locale.ROOT);
        WarpLocation warp = data.warps.get(key);
        // The permission id of an op-only warp stays unchanged, and an id rejected by
        // WarpPermissions.isValidPermissionId also returns false without touching the data.
        if (warp == null || warp.opOnly() || !WarpPermissions.isValidPermissionId(permissionId)) {
            return false;
        }

        // The entry is replaced with a copy built by withPermissionId, which also clamps the id.
        data.warps.put(key, withPermissionId(warp, permissionId));
        data.setDirty();
        return true;
    }

    public static boolean clearWarpPermission(ServerLevel level, String name) {
        WarpManager data = get(level);
        String key = name.toLowerCase(Locale.ROOT);
        WarpLocation warp = data.warps.get(key);
        if (warp == null || warp.opOnly()) {
            return false;
        }

        // Permission id 0 is the cleared state, the same value load uses when the field is
        // missing.
        data.warps.put(key, withPermissionId(warp, 0));
        data.setDirty();
        return true;
    }

    public static WarpLocation getWarp(ServerLevel level, String name) {
        return get(level).warps.get(name.toLowerCase(Locale.ROOT));
    }

    public static boolean warpExists(ServerLevel level, String name) {
        return get(level).warps.containsKey(name.toLowerCase(Locale.ROOT));
    }

    /**
     * TreeSet returns the names in sorted order; op-only warps are left out unless includeOp is
     * true.
     */
    public static Set<String> getWarpNames(ServerLevel level, boolean includeOp) {
        Set<String> names = new TreeSet<>();
        for (Map.Entry<String, WarpLocation> entry : get(level).warps.entrySet()) {
            if (entry.getValue().opOnly() && !includeOp) {
                continue;
            }
            names.add(entry.getKey());
        }
        return names;
    }

    /**
     * Uses the same canUseWarp check that WarpCommand applies before teleporting, so suggested
     * names match the warps the player may use.
     */
    public static Set<String> getVisibleWarpNames(ServerPlayer player) {
        Set<String> names = new TreeSet<>();
        for (Map.Entry<String, WarpLocation> entry : get(player.level()).warps.entrySet()) {
            if (WarpPermissions.canUseWarp(player, entry.getValue())) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    private static WarpLocation withPermissionId(WarpLocation warp, int permissionId) {
        return new WarpLocation(
                warp.dimension(),
                warp.pos(),
                warp.yRot(),
                warp.xRot(),
                warp.opOnly(),
                sanitizePermissionId(permissionId)
        );
    }

    /**
     * Op-only warps are never listed, matching setWarpPermission, which never assigns them an id;
     * ids are compared for exact equality.
     */
    public static Set<String> getWarpNamesByPermission(ServerLevel level, int permissionId) {
        Set<String> names = new TreeSet<>();
        for (Map.Entry<String, WarpLocation> entry : get(level).warps.entrySet()) {
            if (!entry.getValue().opOnly() && entry.getValue().permissionId() == permissionId) {
                names.add(entry.getKey());
            }
        }
        return names;
    }

    /**
     * Clamps negatives to 0: for example, -3 becomes 0 and 5 stays 5.
     */
    private static int sanitizePermissionId(int permissionId) {
        return Math.max(0, permissionId);
    }
}
