/*
 * Registers /renamehome <oldName> <newName>, suggesting existing names for the first argument
 * only. After the homes-enabled check it tests both names with hasHome to pick a precise message.
 * It then calls HomeManager.renameHome, which moves the location, and the favorite if it pointed
 * at the old name, to the new lower-cased key.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class HomeRenameCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("renamehome")
                .then(Commands.argument("oldName", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        return SharedSuggestionProvider.suggest(HomeManager.getHomes(player).keySet(), builder);
                    })
                    .then(Commands.argument("newName", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            if (!TPXConfig.HOMES_ENABLED.get()) {
                                player.sendSystemMessage(Messages.homesDisabled());
                                return 0;
                            }
                            String oldName = StringArgumentType.getString(context, "oldName");
                            String newName = StringArgumentType.getString(context, "newName");

                            // hasHome lower-cases the name, so this existence check ignores case.
                            if (!HomeManager.hasHome(player, oldName)) {
                                Map<String, HomeLocation> homes = HomeManager.getHomes(player);
                                player.sendSystemMessage(Messages.homeNotFound(oldName));
                                // The list is added only when there are homes to show; an empty
                                // map leaves just the not-found message.
                                if (!homes.isEmpty()) {
                                    player.sendSystemMessage(Messages.homesList(String.join(", ", homes.keySet())));
                                }
                                return 0;
                            }

                            // Also catches a target that differs only in case: renaming base to
                            // Base finds base already present.
                            if (HomeManager.hasHome(player, newName)) {
                                player.sendSystemMessage(Messages.homeAlreadyExists(newName));
                                return 0;
                            }

                            // renameHome returns false under the same two conditions checked
                            // above, and this message covers that result without naming a cause.
                            if (!HomeManager.renameHome(player, oldName, newName)) {
                                player.sendSystemMessage(Messages.homeRenameFailed());
                                return 0;
                            }

                            // Both names are shown as typed, while the stored key is the
                            // lower-cased new name.
                            player.sendSystemMessage(Messages.homeRenamed(oldName, newName));
                            return 1;
                        })
                    )
                )
        );
    }
}
