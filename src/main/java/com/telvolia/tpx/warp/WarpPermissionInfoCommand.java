/*
 * Registers a player-only command that reports, for one numeric warp permission id, the id itself,
 * its permission node and the warps in the player's level that carry it. Access is gated by the
 * configured warp-info permission level, read at each check.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class WarpPermissionInfoCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("warppermissioninfo")
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.WARPINFO_PERMISSION_LEVEL.get()))
                .then(Commands.argument("permissionId", IntegerArgumentType.integer())
                    .executes(context -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        int permissionId = IntegerArgumentType.getInteger(context, "permissionId");

                        return showInfo(player, permissionId);
                    })
                )
        );
    }

    private static int showInfo(ServerPlayer player, int permissionId) {
        // Ids outside 1 to the smaller of the configured maximum and 1000 get an error message and
        // return 0 before any lookup.
        if (!WarpPermissions.isValidPermissionId(permissionId)) {
            player.sendSystemMessage(Messages.warpPermissionInvalid(permissionId));
            return 0;
        }

        Set<String> warps = WarpManager.getWarpNamesByPermission(player.level(), permissionId);

        player.sendSystemMessage(Messages.warpPermissionInfoHeader(permissionId));
        player.sendSystemMessage(Messages.warpPermissionInfoId(permissionId));
        player.sendSystemMessage(Messages.warpPermissionInfoNode(permissionId));
        // The names are joined with commas; when no warp uses the id the set is empty and the line
        // shows an empty list, so the output is still five lines.
        player.sendSystemMessage(Messages.warpPermissionInfoWarps(String.join(", ", warps)));
        player.sendSystemMessage(Messages.warpPermissionInfoFooter());

        return 1;
    }
}
