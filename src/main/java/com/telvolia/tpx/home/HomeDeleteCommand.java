/*
 * Registers /deletehome and its alias /delhome, both taking one home-name word. Execution checks
 * that homes are enabled and asks HomeManager to delete the name. On failure it tells the player
 * either that they have no homes, or which names do exist.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class HomeDeleteCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("deletehome")
                .then(createArgument())
        );

        dispatcher.register(
            Commands.literal("delhome")
                .then(createArgument())
        );
    }

    /**
     * Called once per alias, so each literal receives its own freshly built argument child.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, String> createArgument() {
        return Commands.argument("name", StringArgumentType.word())
            .suggests((context, builder) -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                return SharedSuggestionProvider.suggest(HomeManager.getHomes(player).keySet(), builder);
            })
            .executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                if (!TPXConfig.HOMES_ENABLED.get()) {
                    player.sendSystemMessage(Messages.homesDisabled());
                    return 0;
                }
                String homeName = StringArgumentType.getString(context, "name");

                // deleteHome lower-cases the name and also clears the favorite if it pointed at
                // this home. False means no home exists under the normalized name.
                if (!HomeManager.deleteHome(player, homeName)) {
                    // The map is read after the failed delete to choose between the no-homes
                    // message and the not-found message with a list.
                    Map<String, HomeLocation> homes = HomeManager.getHomes(player);
                    if (homes.isEmpty()) {
                        player.sendSystemMessage(Messages.noHomesSet());
                    } else {
                        player.sendSystemMessage(Messages.homeNotFound(homeName));
                        player.sendSystemMessage(Messages.homesList(String.join(", ", homes.keySet())));
                    }
                    return 0;
                }

                // Echoes the name as typed, not the lower-cased key that was removed.
                player.sendSystemMessage(Messages.homeDeleted(homeName));
                return 1;
            });
    }
}
