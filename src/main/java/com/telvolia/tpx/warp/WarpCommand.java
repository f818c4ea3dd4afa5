/*
 * Registers the /warp command with one word argument and carries out a warp request. Tab
 * completion offers only the names WarpManager reports as visible to the calling player. Execution
 * runs warp, which checks in turn the config switch, the warp's existence and permission, the
 * cooldown, the destination dimension, the cross-dimension rule and the XP cost before handing off
 * to TeleportManager. Each failed check sends one message and returns 0; the command returns 1
 * only when the teleport starts.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.teleport.TeleportManager;
import com.telvolia.tpx.teleport.TeleportType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class WarpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("warp")
                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // getPlayerOrException throws for sources that are not players, so
                            // both suggestions and execution need a player.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            return SharedSuggestionProvider.suggest(WarpManager.getVisibleWarpNames(player), builder);
                        })
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // StringArgumentType.word() stops at whitespace, so a warp name is a
                            // single token; its case does not matter because WarpManager
                            // lower-cases every lookup.
                            String name = StringArgumentType.getString(context, "name");
                            return warp(player, name);
                        })));
    }

    private static int warp(ServerPlayer player, String name) {
        if (!TPXConfig.WARPS_ENABLED.get()) {
            player.sendSystemMessage(Messages.warpsDisabled());
            return 0;
        }

        WarpLocation warp = WarpManager.getWarp(player.level(), name);
        if (warp == null) {
            player.sendSystemMessage(Messages.warpNotFound(name));
            return 0;
        }

        // Warps the player may not use are reported as missing
        if (!WarpPermissions.canUseWarp(player, warp)) {
            player.sendSystemMessage(Messages.warpNotFound(name));
            return 0;
        }

        // The cooldown length is read from config on each call and passed to both helpers, so the
        // check and the remaining-seconds figure use the same value.
        int cooldownSeconds = TPXConfig.WARP_COOLDOWN_SECONDS.get();
        if (ManagerCooldown.isWarpOnCooldown(player, cooldownSeconds)) {
            int secondsLeft = ManagerCooldown.getWarpSecondsLeft(player, cooldownSeconds);
            player.sendSystemMessage(Messages.cooldown(secondsLeft));
            return 0;
        }

        // The stored dimension key may name a level this server does not have, in which case
        // getLevel returns null.
        ServerLevel destinationLevel = player.level().getServer().getLevel(warp.dimension());
        if (destinationLevel == null) {
            player.sendSystemMessage(Messages.warpDimensionNotFound());
            return 0;
        }

        // Comparing the ServerLevel references tells whether the warp lies in the player's current
        // dimension.
        if (!TPXConfig.WARP_ALLOW_CROSS_DIMENSION.get() && destinationLevel != player.level()) {
            player.sendSystemMessage(Messages.crossDimensionDisabled());
            return 0;
        }

        // The XP check comes after every other check, so a player is only told about XP for a warp
        // they could otherwise reach.
        if (!ManagerXpCost.hasEnoughXp(player, TeleportType.WARP)) {
            ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.WARP);
            return 0;
        }

        // The warp's stored rotation goes along with its position, and a false result from
        // startWarpTeleport becomes 0.
        return TeleportManager.startWarpTeleport(player, destinationLevel, warp.pos(), warp.yRot(), warp.xRot()) ? 1 : 0;
    }
}
