/*
 * Registers a player-only command that renames a warp in the caller's level, gated by the
 * configured rename permission level. The executor checks that the old name exists and that the
 * new name is free, messaging the player and returning 0 on either failure. Only then does it ask
 * WarpManager to rename, and it reports success with 1.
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class WarpRenameCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("renamewarp")
                .requires(source -> TPXPermissions.hasPermission(source, TPXConfig.RENAMEWARP_PERMISSION_LEVEL.get()))
                .then(Commands.argument("oldName", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        ServerLevel level = context.getSource().getLevel();
                        return SharedSuggestionProvider.suggest(WarpManager.getWarpNames(level, true), builder);
                    })
                    .then(Commands.argument("newName", StringArgumentType.word())
                        .executes(context -> {
                            // Throws for sources that are not players, since both lookups and the
                            // rename use the player's level.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            String oldName = StringArgumentType.getString(context, "oldName");
                            String newName = StringArgumentType.getString(context, "newName");

                            if (!WarpManager.warpExists(player.level(), oldName)) {
                                player.sendSystemMessage(Messages.warpNotFound(oldName));
                                return 0;
                            }

                            // Refusing an existing target keeps a rename from replacing another
                            // warp; it also means renaming a warp to its own name, for example
                            // home to home, fails here with an already-exists message.
                            if (WarpManager.warpExists(player.level(), newName)) {
                                player.sendSystemMessage(Messages.warpAlreadyExists(newName));
                                return 0;
                            }

                            WarpManager.renameWarp(player.level(), oldName, newName);
                            player.sendSystemMessage(Messages.warpRenamed(oldName, newName));
                            return 1;
                        })
                    )
                )
        );
    }
}
