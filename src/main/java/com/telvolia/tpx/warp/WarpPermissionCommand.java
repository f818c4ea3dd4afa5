/*
 * Registers two player-only commands that attach a numeric permission id to a named warp or remove
 * it, both gated by the configured set-warp permission level. Each executor pulls its arguments
 * from the Brigadier context and hands them to a private handler. The handler runs its checks in a
 * fixed order: warps enabled, warp found, warp not op-only, and, when setting, a valid id. It
 * messages the player and returns 0 at the first failure, or on success writes the change through
 * WarpManager and returns 1.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class WarpPermissionCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("setwarppermission")
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.SETWARP_PERMISSION_LEVEL.get()))
                .then(Commands.argument("warp", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        ServerLevel level = context.getSource().getLevel();
                        return SharedSuggestionProvider.suggest(WarpManager.getWarpNames(level, false), builder);
                    })
                    .then(Commands.argument("permissionId", IntegerArgumentType.integer())
                        .executes(context -> {
                            // getPlayerOrException makes the command fail for sources that are not
                            // players, since the handlers need a player both for the level and for
                            // replies.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            String warp = StringArgumentType.getString(context, "warp");
                            int permissionId = IntegerArgumentType.getInteger(context, "permissionId");

                            return setPermission(player, warp, permissionId);
                        })
                    )
                )
        );

        dispatcher.register(
            Commands.literal("clearwarppermission")
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.SETWARP_PERMISSION_LEVEL.get()))
                .then(Commands.argument("warp", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        ServerLevel level = context.getSource().getLevel();
                        return SharedSuggestionProvider.suggest(WarpManager.getWarpNames(level, false), builder);
                    })
                    .executes(context -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        String warp = StringArgumentType.getString(context, "warp");

                        return clearPermission(player, warp);
                    })
                )
        );
    }

    private static int setPermission(ServerPlayer player, String warp, int permissionId) {
        if (!TPXConfig.WARPS_ENABLED.get()) {
            player.sendSystemMessage(Messages.warpsDisabled());
            return 0;
        }

        WarpLocation warpLocation = WarpManager.getWarp(player.level(), warp);
        if (warpLocation == null) {
            player.sendSystemMessage(Messages.warpNotFound(warp));
            return 0;
        }

        // Op-only warps are gated by the op level in WarpPermissions.canUseWarp and never consult
        // a permission id, so attaching one is refused.
        if (warpLocation.opOnly()) {
            player.sendSystemMessage(Messages.warpPermissionOpOnly());
            return 0;
        }

        // Example: with the configured maximum at 50, ids 1 to 50 pass, while 0, -3 or 51 are
        // reported as invalid and nothing is stored.
        if (!WarpPermissions.isValidPermissionId(permissionId)) {
            player.sendSystemMessage(Messages.warpPermissionInvalid(permissionId));
            return 0;
        }

        WarpManager.setWarpPermission(player.level(), warp, permissionId);
        player.sendSystemMessage(Messages.warpPermissionSet(warp, permissionId));
        return 1;
    }

    private static int clearPermission(ServerPlayer player, String warp) {
        // Same guards, in the same order, as setPermission, minus the id range check since
        // clearing takes no id.
        if (!TPXConfig.WARPS_ENABLED.get()) {
            player.sendSystemMessage(Messages.warpsDisabled());
            return 0;
        }

        WarpLocation warpLocation = WarpManager.getWarp(player.level(), warp);
        if (warpLocation == null) {
            player.sendSystemMessage(Messages.warpNotFound(warp));
            return 0;
        }

        if (warpLocation.opOnly()) {
            player.sendSystemMessage(Messages.warpPermissionOpOnly());
            return 0;
        }

        WarpManager.clearWarpPermission(player.level(), warp);
        player.sendSystemMessage(Messages.warpPermissionCleared(warp));
        return 1;
    }
}
