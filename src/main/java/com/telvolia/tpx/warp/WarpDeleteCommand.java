/*
 * Registers delwarp and deletewarp, identical commands that take one warp name and remove that
 * warp from the player's level through WarpManager. The requires check hides the command from
 * sources below the configured DELWARP permission level. Tab completion offers the names from
 * WarpManager.getWarpNames with true. The handler checks the warps-enabled setting before deleting
 * and reports disabled, not found or deleted to the player.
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

public class WarpDeleteCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerAlias(dispatcher, "delwarp");
        registerAlias(dispatcher, "deletewarp");
    }

    /**
     * Builds the whole command tree for one literal, so both aliases get the same requirement,
     * argument, suggestions and handler.
     */
    private static void registerAlias(CommandDispatcher<CommandSourceStack> dispatcher, String commandName) {
        dispatcher.register(Commands.literal(commandName)
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.DELWARP_PERMISSION_LEVEL.get()))
                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                WarpManager.getWarpNames(context.getSource().getLevel(), true), builder))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            // The argument is StringArgumentType.word(), so a name is a single
                            // token without spaces.
                            String name = StringArgumentType.getString(context, "name");
                            return deleteWarp(player, name);
                        })));
    }

    private static int deleteWarp(ServerPlayer player, String name) {
        // This is checked when the command runs, not in requires, so with warps disabled the
        // command still parses, sends a message and returns 0.
        if (!TPXConfig.WARPS_ENABLED.get()) {
            player.sendSystemMessage(Messages.warpsDisabled());
            return 0;
        }

        // A false result from WarpManager is reported as not found and returns 0. Only a
        // successful delete returns 1.
        if (!WarpManager.deleteWarp(player.level(), name)) {
            player.sendSystemMessage(Messages.warpNotFound(name));
            return 0;
        }

        player.sendSystemMessage(Messages.warpDeleted(name));
        return 1;
    }
}
