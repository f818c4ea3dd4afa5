/*
 * Works out how many homes a player may own. The result is the configured default, or, when
 * permission limits are enabled, the highest granted homes.<amount> node if that is larger.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public class HomeLimitManager {
    public static int getMaxHomes(ServerPlayer player) {
        int defaultMaxHomes = TPXConfig.MAX_HOMES.get();
        if (!TPXConfig.HOME_PERMISSION_LIMITS_ENABLED.get()) {
            return defaultMaxHomes;
        }

        // Highest granted homes.<amount> node wins, but never below the configured default
        int scanMax = Math.min(TPXConfig.HOME_PERMISSION_SCAN_MAX.get(), HomePermissionNodes.MAX_REGISTERED_HOME_PERMISSION);
        for (int amount = scanMax; amount >= 1; amount--) {
            PermissionNode<Boolean> node = HomePermissionNodes.getHomeLimitNode(amount);
            // The null check covers amounts with no registered node, as happens before
            // registration has filled the map.
            if (node != null && PermissionAPI.getPermission(player, node)) {
                return Math.max(defaultMaxHomes, amount);
            }
        }

        return defaultMaxHomes;
    }
}
