/*
 * Works out how many seconds of warmup a player waits before a teleport of a given type. It starts
 * from that type's config default, returns 0 for bypass, and otherwise lowers the value to the
 * smallest warmup permission node the player holds. It keeps no state and reads the config again
 * on every call.
 */
package com.telvolia.tpx.manager;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.general.WarmupPermissionNodes;
import com.telvolia.tpx.teleport.TeleportType;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public class ManagerWarmup {

    /**
     * Example: a default of 5, scan max 10 and a granted node for 3 seconds give 3. With no
     * granted nodes, the result stays 5.
     */
    public static int getWarmupSeconds(ServerPlayer player, TeleportType teleportType) {
        int defaultWarmup = getDefaultWarmup(teleportType);

        // Warmup bypass permission sets warmup to 0 seconds.
        if (TPXConfig.WARMUP_BYPASS_ENABLED.get()
                && TPXPermissions.hasPermission(player, TPXConfig.WARMUP_BYPASS_PERMISSION_LEVEL.get())) {
            return 0;
        }

        // If permission overrides are disabled, always use config value.
        if (!TPXConfig.WARMUP_PERMISSION_OVERRIDES_ENABLED.get()) {
            return defaultWarmup;
        }

        // Start with config value.
        // Lower warmup wins, same as cooldowns.
        int bestWarmup = defaultWarmup;
        int scanMax = TPXConfig.WARMUP_PERMISSION_SCAN_MAX.get();
        // These key strings match the ones ManagerCooldown uses for the same teleport kinds.
        String warmupKey = getWarmupKey(teleportType);

        for (int seconds = 0; seconds <= scanMax; seconds++) {
            if (playerHasWarmupPermission(player, warmupKey, seconds)) {
                bestWarmup = Math.min(bestWarmup, seconds);
            }
        }

        return bestWarmup;
    }

    /**
     * A switch expression with no default must cover every TeleportType constant, so a new type
     * needs a case here and in getWarmupKey.
     */
    private static int getDefaultWarmup(TeleportType teleportType) {
        return switch (teleportType) {
            case TPA -> TPXConfig.WARMUP_SECONDS.get();
            case HOME -> TPXConfig.HOME_WARMUP_SECONDS.get();
            case SPAWN -> TPXConfig.SPAWN_WARMUP_SECONDS.get();
            case BACK -> TPXConfig.BACK_WARMUP_SECONDS.get();
            case RTP -> TPXConfig.RTP_WARMUP_SECONDS.get();
            case DEATH_POINT -> TPXConfig.DEATH_POINT_WARMUP_SECONDS.get();
            case WARP -> TPXConfig.WARP_WARMUP_SECONDS.get();
        };
    }

    private static String getWarmupKey(TeleportType teleportType) {
        return switch (teleportType) {
            case TPA -> "tpa";
            case HOME -> "home";
            case SPAWN -> "spawn";
            case BACK -> "back";
            case RTP -> "rtp";
            case DEATH_POINT -> "deathpoint";
            case WARP -> "warp";
        };
    }

    private static boolean playerHasWarmupPermission(ServerPlayer player, String warmupKey, int seconds) {
        PermissionNode<Boolean> node = WarmupPermissionNodes.getWarmupNode(warmupKey, seconds);
        if (node == null) {
            return false;
        }

        return PermissionAPI.getPermission(player, node);
    }
}
