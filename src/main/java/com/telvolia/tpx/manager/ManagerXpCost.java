/*
 * Works out, checks and deducts the experience-point cost of each teleport type. The cost follows
 * the same pattern as warmups: config default, zero on bypass, otherwise the lowest granted
 * permission node. hasEnoughXp and chargeXp each recompute the cost, and they also honour the
 * global enable switch, which getCost ignores. The player's total points are rebuilt from level
 * and progress with the per-level table below. Charging resets the player's XP and then gives back
 * the remaining total.
 */
package com.telvolia.tpx.manager;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.general.XpCostPermissionNodes;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.teleport.TeleportType;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public class ManagerXpCost {

    public static boolean hasEnoughXp(ServerPlayer player, TeleportType type) {
        int cost = getCost(player, type);

        // No XP costs.
        if (!TPXConfig.XP_COSTS_ENABLED.get() || cost <= 0)
            return true;

        // Compares the full point total, not levels, so a cost of 20 is met by level 2 with 4
        // points of progress (7 + 9 + 4).
        return getTotalXp(player) >= cost;
    }

    /**
     * Unlike hasEnoughXp, this does not check whether XP costs are enabled, so it reports whatever
     * getCost returns.
     */
    public static void sendNotEnoughXpMessage(ServerPlayer player, TeleportType type) {
        int cost = getCost(player, type);
        player.sendSystemMessage(Messages.notEnoughXp(cost));
    }

    public static void chargeXp(ServerPlayer player, TeleportType type) {
        int cost = getCost(player, type);
        
        if (!TPXConfig.XP_COSTS_ENABLED.get() || cost <= 0)
            return;

        int currentXp = getTotalXp(player);
        // If the cost exceeds the balance, the balance is clamped to 0 instead of going negative.
        int newXp = Math.max(0, currentXp - cost);

        setTotalXp(player, newXp);

        if (DataPlayerSettings.detailedMessagesEnabled(player))
            player.sendSystemMessage(Messages.xpUsed(cost));
    }

    /**
     * Bypass returns 0 even when XP costs are disabled overall. A node for 0 likewise makes the
     * teleport free.
     */
    public static int getCost(ServerPlayer player, TeleportType type) {
        int defaultCost = getDefaultCost(type);

        // Bypass always becomes the cheapest option.
        if (TPXConfig.XP_COST_BYPASS_ENABLED.get()
                && TPXPermissions.hasPermission(player, TPXConfig.XP_COST_BYPASS_PERMISSION_LEVEL.get())) {
            return 0;
        }

        // If permissions do not override costs, use config value.
        if (!TPXConfig.XP_COST_PERMISSION_OVERRIDES_ENABLED.get()) {
            return defaultCost;
        }

        int bestCost = defaultCost;
        int scanMax = TPXConfig.XP_COST_PERMISSION_SCAN_MAX.get();

        String costKey = getCostKey(type);

        // Start with config cost.
        // Lower XP cost wins, same pattern as CD and warmups.
        for (int xp = 0; xp <= scanMax; xp++) {
            if (playerHasXpCostPermission(player, costKey, xp)) {
                bestCost = Math.min(bestCost, xp);
            }
        }

        return bestCost;
    }

    public static int getDefaultCost(TeleportType type) {
        return switch (type) {
            case TPA -> TPXConfig.TPA_XP_COST_POINTS.get();
            case HOME -> TPXConfig.HOME_XP_COST_POINTS.get();
            case SPAWN -> TPXConfig.SPAWN_XP_COST_POINTS.get();
            case BACK -> TPXConfig.BACK_XP_COST_POINTS.get();
            case RTP -> TPXConfig.RTP_XP_COST_POINTS.get();
            case DEATH_POINT -> TPXConfig.DEATH_POINT_XP_COST_POINTS.get();
            case WARP -> TPXConfig.WARP_XP_COST_POINTS.get();
        };
    }

    private static String getCostKey(TeleportType type) {
        return switch (type) {
            case TPA -> "tpa";
            case HOME -> "home";
            case SPAWN -> "spawn";
            case BACK -> "back";
            case RTP -> "rtp";
            case DEATH_POINT -> "deathpoint";
            case WARP -> "warp";
        };
    }

    private static boolean playerHasXpCostPermission(ServerPlayer player, String costKey, int xp) {
        PermissionNode<Boolean> node = XpCostPermissionNodes.getXpCostNode(costKey, xp);
        if (node == null) {
            return false;
        }

        return PermissionAPI.getPermission(player, node);
    }

    private static int getTotalXp(ServerPlayer player) {
        int xp = 0;

        for (int level = 0; level < player.experienceLevel; level++) {
            xp += getXpNeededForNextLevel(level);
        }

        // Adds the fraction of the current level, measured against the player's own next-level
        // requirement. If that requirement is 11 at level 2 with progress 0.5, the total is 16 +
        // round(5.5) = 22.
        xp += Math.round(player.experienceProgress * player.getXpNeededForNextLevel());

        return xp;
    }

    private static void setTotalXp(ServerPlayer player, int xp) {
        // Reset current XP first.
        player.setExperienceLevels(0);
        player.setExperiencePoints(0);

        // Give total XP back using Minecraft's own system.
        player.giveExperiencePoints(xp);
    }

    private static int getXpNeededForNextLevel(int level) {
        // Points needed to go from this level to the next, in three linear bands: level 14 needs
        // 35, level 15 needs 37, and level 30 needs 112.
        if (level >= 30)
            return 112 + (level - 30) * 9;

        if (level >= 15)
            return 37 + (level - 15) * 5;

        return 7 + level * 2;
    }


}
