/*
 * Tracks when each player last used each of seven teleport kinds, and answers whether that player
 * is still on cooldown and how many whole seconds remain. Callers record a use with a set method,
 * which stamps the current wall-clock time under the player's UUID. Later queries pass the
 * configured default length, which getCooldownSeconds may replace with zero on bypass or lower
 * through permission nodes. The length is resolved at query time, so a permission or config change
 * also affects timestamps already stored. The static maps hold state for the life of the class,
 * and nothing here ever removes an entry.
 */
package com.telvolia.tpx.manager;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.CooldownPermissionNodes;
import com.telvolia.tpx.general.TPXPermissions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public class ManagerCooldown {

    /**
     * Each teleport kind has its own map, so using one kind never starts another kind's cooldown.
     * Each map links a player UUID to the millisecond time of that player's last use.
     */
    private static final Map<UUID, Long> TPA_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> HOME_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> SPAWN_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> BACK_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> RTP_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> DEATH_POINT_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> WARP_COOLDOWNS = new HashMap<>();
    // TPA cooldown helpers.
    public static boolean isTpaOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, TPA_COOLDOWNS, "tpa", defaultCooldownSeconds);
    }

    public static int getTpaSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, TPA_COOLDOWNS, "tpa", defaultCooldownSeconds);
    }

    /**
     * Only the start time is stored, replacing any earlier entry. The cooldown length is worked
     * out again on every query, so it is not fixed at the moment of use.
     */
    public static void setTpaCooldown(UUID playerId) {
        TPA_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    // Home cooldown helpers.
    public static boolean isHomeOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, HOME_COOLDOWNS, "home", defaultCooldownSeconds);
    }

    public static int getHomeSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, HOME_COOLDOWNS, "home", defaultCooldownSeconds);
    }

    public static void setHomeCooldown(UUID playerId) {
        HOME_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    // Spawn cooldown helpers.
    public static boolean isSpawnOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, SPAWN_COOLDOWNS, "spawn", defaultCooldownSeconds);
    }

    public static int getSpawnSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, SPAWN_COOLDOWNS, "spawn", defaultCooldownSeconds);
    }

    public static void setSpawnCooldown(UUID playerId) {
        SPAWN_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    // Back cooldown helpers.
    public static boolean isBackOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, BACK_COOLDOWNS, "back", defaultCooldownSeconds);
    }

    public static int getBackSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, BACK_COOLDOWNS, "back", defaultCooldownSeconds);
    }

    public static void setBackCooldown(UUID playerId) {
        BACK_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    // RTP cooldown helpers.
    public static boolean isRtpOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, RTP_COOLDOWNS, "rtp", defaultCooldownSeconds);
    }

    public static int getRtpSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, RTP_COOLDOWNS, "rtp", defaultCooldownSeconds);
    }

    public static void setRtpCooldown(UUID playerId) {
        RTP_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    public static boolean isDeathPointOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, DEATH_POINT_COOLDOWNS, "deathpoint", defaultCooldownSeconds);
    }

    public static int getDeathPointSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, DEATH_POINT_COOLDOWNS, "deathpoint", defaultCooldownSeconds);
    }

    public static void setDeathPointCooldown(UUID playerId) {
        DEATH_POINT_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    public static boolean isWarpOnCooldown(ServerPlayer player, int defaultCooldownSeconds) {
        return isOnCooldown(player, WARP_COOLDOWNS, "warp", defaultCooldownSeconds);
    }

    public static int getWarpSecondsLeft(ServerPlayer player, int defaultCooldownSeconds) {
        return getSecondsLeft(player, WARP_COOLDOWNS, "warp", defaultCooldownSeconds);
    }

    public static void setWarpCooldown(UUID playerId) {
        WARP_COOLDOWNS.put(playerId, System.currentTimeMillis());
    }

    // Shared cooldown checker used by all teleport types.
    private static boolean isOnCooldown(ServerPlayer player, Map<UUID, Long> cooldowns, String cooldownKey, int defaultCooldownSeconds) {
        // A length of zero or less, from bypass, config or a zero-second permission node, means
        // the player is never on cooldown, whatever the stored time.
        int cooldownSeconds = getCooldownSeconds(player, cooldownKey, defaultCooldownSeconds);
        if (cooldownSeconds <= 0) {
            return false;
        }

        Long lastUsed = cooldowns.get(player.getUUID());
        // A player with no recorded use of this kind has nothing to wait for.
        if (lastUsed == null) {
            return false;
        }

        long elapsedMillis = System.currentTimeMillis() - lastUsed;
        // The seconds are widened to long before multiplying, so a large configured value cannot
        // overflow int. For a 30 s cooldown used 12,000 ms ago, 12,000 < 30,000 gives true. The
        // strict comparison ends the cooldown exactly at 30,000 ms, which matches getSecondsLeft
        // returning 0 at that point.
        return elapsedMillis < cooldownSeconds * 1000L;
    }

    /**
     * Mirrors isOnCooldown step by step, so whenever that method returns false this one returns 0.
     */
    private static int getSecondsLeft(ServerPlayer player, Map<UUID, Long> cooldowns, String cooldownKey, int defaultCooldownSeconds) {
        int cooldownSeconds = getCooldownSeconds(player, cooldownKey, defaultCooldownSeconds);
        if (cooldownSeconds <= 0) {
            return 0;
        }

        Long lastUsed = cooldowns.get(player.getUUID());
        if (lastUsed == null) {
            return 0;
        }

        long elapsedMillis = System.currentTimeMillis() - lastUsed;
        long cooldownMillis = cooldownSeconds * 1000L;

        long remainingMillis = cooldownMillis - elapsedMillis;

        // Partial seconds round up, so the player is never told 0 while still blocked. For
        // example, 17,400 ms left becomes ceil(17.4) = 18. Once the cooldown has passed, the
        // remaining time is negative and Math.max clamps the result to 0.
        return Math.max(0, (int) Math.ceil(remainingMillis / 1000.0));
    }

    /**
     * Example: default 60, scan max 120, and nodes granted for 45 and 10 seconds give 10. A
     * granted node above the default, such as 90, cannot raise it because of Math.min.
     */
    private static int getCooldownSeconds(ServerPlayer player, String cooldownKey, int defaultCooldownSeconds) {
        // Cooldown bypass permission removes cooldowns completely.
        if (TPXConfig.COOLDOWN_BYPASS_ENABLED.get()
                && TPXPermissions.hasPermission(player, TPXConfig.COOLDOWN_BYPASS_PERMISSION_LEVEL.get())) {
            return 0;
        }

        // If permission overrides are disabled, always use config value.
        if (!TPXConfig.COOLDOWN_PERMISSION_OVERRIDES_ENABLED.get()) {
            return defaultCooldownSeconds;
        }

        // Start with the config value.
        // Lower numbers mean better/faster cooldowns.
        int bestCooldown = defaultCooldownSeconds;
        int scanMax = TPXConfig.COOLDOWN_PERMISSION_SCAN_MAX.get();

        // The bound is inclusive, so each query makes scanMax + 1 permission lookups. A negative
        // scan max skips the loop and leaves the default unchanged.
        for (int seconds = 0; seconds <= scanMax; seconds++) {
            if (playerHasCooldownPermission(player, cooldownKey, seconds)) {
                bestCooldown = Math.min(bestCooldown, seconds);
            }
        }

        return bestCooldown;
    }

    private static boolean playerHasCooldownPermission(ServerPlayer player, String cooldownKey, int seconds) {
        PermissionNode<Boolean> node = CooldownPermissionNodes.getCooldownNode(cooldownKey, seconds);
        // When no node exists for this key and second count, it counts as not granted, so the scan
        // simply moves on.
        if (node == null) {
            return false;
        }

        return PermissionAPI.getPermission(player, node);
    }
}
