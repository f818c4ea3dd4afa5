/*
 * Registers warpinfo, gated by the configured WARPINFO permission level, which looks up one warp
 * by name in the player's level. It prints that warp's stored fields as a run of system messages.
 * Tab completion uses the same WarpManager.getWarpNames call with true. No warps-enabled check is
 * made, so info is shown regardless of that setting.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class WarpInfoCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("warpinfo")
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.WARPINFO_PERMISSION_LEVEL.get()))
                .then(Commands.argument("warp", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                WarpManager.getWarpNames(context.getSource().getLevel(), true), builder))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            String warp = StringArgumentType.getString(context, "warp");
                            return showInfo(player, warp);
                        })));
    }

    private static int showInfo(ServerPlayer player, String name) {
        // getWarp yields null for an unknown name, which the next check turns into a not-found
        // message and a result of 0.
        WarpLocation warp = WarpManager.getWarp(player.level(), name);

        if (warp == null) {
            player.sendSystemMessage(Messages.warpNotFound(name));
            return 0;
        }

        // Messages go out in a fixed order from header to footer, with each WarpLocation component
        // passed to its own formatter.
        player.sendSystemMessage(Messages.warpInfoHeader());
        player.sendSystemMessage(Messages.warpInfoName(name));
        // The dimension is shown as the string form of its resource key's identifier.
        player.sendSystemMessage(Messages.warpInfoDimension(warp.dimension().identifier().toString()));
        player.sendSystemMessage(Messages.warpInfoPosition(warp.pos()));
        player.sendSystemMessage(Messages.warpInfoRotation(warp.yRot(), warp.xRot()));
        player.sendSystemMessage(Messages.warpInfoOpOnly(warp.opOnly()));
        // permissionId is sent twice, once to each of two different formatters.
        player.sendSystemMessage(Messages.warpInfoPermission(warp.permissionId()));
        player.sendSystemMessage(Messages.warpInfoPermissionNode(warp.permissionId()));
        player.sendSystemMessage(Messages.warpInfoFooter());

        return 1;
    }
}
