/*
 * Reads and changes a player's homes and favorite home through HomeSavedData, obtained from the
 * player's level and keyed by player UUID. Each method that takes a name first lower-cases it with
 * normalizeName, so names are case-insensitive. Home changes edit the map returned by getHomes in
 * place and then call setDirty so the level's saved data is written; favorites go through
 * HomeSavedData's own setters.
 */
package com.telvolia.tpx.home;

import java.util.Locale;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public class HomeManager {
    /**
     * Captures the level, position and rotation (yaw, then pitch) and goes through addHome, so the
     * home limit applies.
     */
    public static boolean setHome(ServerPlayer player, String homeName) {
        return addHome(player, homeName, new HomeLocation(
            player.level(),
            player.getX(),
            player.getY(),
            player.getZ(),
            player.getYRot(),
            player.getXRot()
        ));
    }

    public static boolean addHome(ServerPlayer player, String homeName, HomeLocation location) {
        HomeSavedData data = HomeSavedData.get(player.level());
        Map<String, HomeLocation> homes = data.getHomes(player.getUUID());
        String normalizedName = normalizeName(homeName);
        int maxHomes = HomeLimitManager.getMaxHomes(player);

        // Overwriting an existing home is allowed even at the limit
        if (!homes.containsKey(normalizedName) && homes.size() >= maxHomes) {
            return false;
        }

        // The map from HomeSavedData is changed in place, which is why setDirty follows.
        homes.put(normalizedName, location);
        data.setDirty();
        return true;
    }

    public static HomeLocation getHome(ServerPlayer player, String homeName) {
        HomeSavedData data = HomeSavedData.get(player.level());
        return data.getHomes(player.getUUID()).get(normalizeName(homeName));
    }

    public static Map<String, HomeLocation> getHomes(ServerPlayer player) {
        HomeSavedData data = HomeSavedData.get(player.level());
        return data.getHomes(player.getUUID());
    }

    public static boolean hasHome(ServerPlayer player, String homeName) {
        return getHome(player, homeName) != null;
    }

    public static boolean deleteHome(ServerPlayer player, String homeName) {
        HomeSavedData data = HomeSavedData.get(player.level());
        Map<String, HomeLocation> homes = data.getHomes(player.getUUID());
        String normalizedName = normalizeName(homeName);

        if (!homes.containsKey(normalizedName)) {
            return false;
        }

        homes.remove(normalizedName);
        // Deleting the favorite home also clears the favorite, so it does not keep pointing at a
        // removed name.
        if (normalizedName.equals(data.getFavoriteHome(player.getUUID()))) {
            data.clearFavoriteHome(player.getUUID());
        }
        data.setDirty();
        return true;
    }

    public static boolean renameHome(ServerPlayer player, String oldName, String newName) {
        HomeSavedData data = HomeSavedData.get(player.level());
        Map<String, HomeLocation> homes = data.getHomes(player.getUUID());
        String normalizedOldName = normalizeName(oldName);
        String normalizedNewName = normalizeName(newName);

        if (!homes.containsKey(normalizedOldName)) {
            return false;
        }

        // A target name that differs from the old one only in case normalizes to the same key and
        // is refused here as well.
        if (homes.containsKey(normalizedNewName)) {
            return false;
        }

        // The same location object is moved to the new key, and the favorite follows the rename.
        HomeLocation location = homes.remove(normalizedOldName);
        homes.put(normalizedNewName, location);
        if (normalizedOldName.equals(data.getFavoriteHome(player.getUUID()))) {
            data.setFavoriteHome(player.getUUID(), normalizedNewName);
        }
        data.setDirty();
        return true;
    }

    public static HomeLocation getFavoriteHome(ServerPlayer player) {
        HomeSavedData data = HomeSavedData.get(player.level());
        String favoriteName = data.getFavoriteHome(player.getUUID());
        // A blank stored favorite counts as none; a favorite whose home is gone yields null from
        // getHome.
        if (favoriteName == null || favoriteName.isBlank()) {
            return null;
        }
        return getHome(player, favoriteName);
    }

    public static boolean setFavoriteHome(ServerPlayer player, String homeName) {
        HomeSavedData data = HomeSavedData.get(player.level());
        String normalizedName = normalizeName(homeName);
        if (!data.getHomes(player.getUUID()).containsKey(normalizedName)) {
            return false;
        }

        data.setFavoriteHome(player.getUUID(), normalizedName);
        return true;
    }

    public static void clearFavoriteHome(ServerPlayer player) {
        HomeSavedData data = HomeSavedData.get(player.level());
        data.clearFavoriteHome(player.getUUID());
    }

    public static String normalizeName(String homeName) {
        // Locale.ROOT keeps the lower-casing independent of the server's default locale.
        return homeName.toLowerCase(Locale.ROOT);
    }
}
