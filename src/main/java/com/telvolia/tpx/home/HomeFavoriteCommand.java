/*
 * Registers /favoritehome <home> and /unfavoritehome. The first marks one existing home as the
 * favorite that /home falls back to when the player has several homes; the second clears it. Both
 * require the general homes switch and the favorite-homes switch to be on, and each switch being
 * off produces the same homes-disabled message.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class HomeFavoriteCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("favoritehome")
                .then(Commands.argument("home", StringArgumentType.word())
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
                        // A disabled favorite feature reuses the homes-disabled message, so the
                        // text does not say which of the two switches is off.
                        if (!TPXConfig.FAVORITE_HOMES_ENABLED.get()) {
                            player.sendSystemMessage(Messages.homesDisabled());
                            return 0;
                        }
                        String homeName = StringArgumentType.getString(context, "home");

                        // setFavoriteHome lower-cases the name and refuses names with no saved
                        // home, so a favorite is only ever set to a home that exists at that
                        // moment.
                        if (!HomeManager.setFavoriteHome(player, homeName)) {
                            player.sendSystemMessage(Messages.homeNotFound(homeName));
                            return 0;
                        }

                        // Shows the name as typed; the stored favorite is the lower-cased form.
                        player.sendSystemMessage(Messages.favoriteHomeSet(homeName));
                        return 1;
                    })
                )
        );

        dispatcher.register(
            Commands.literal("unfavoritehome")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    if (!TPXConfig.HOMES_ENABLED.get()) {
                        player.sendSystemMessage(Messages.homesDisabled());
                        return 0;
                    }
                    if (!TPXConfig.FAVORITE_HOMES_ENABLED.get()) {
                        player.sendSystemMessage(Messages.homesDisabled());
                        return 0;
                    }

                    // Clearing has no failure case here, so once both switches pass this command
                    // reports success even if no favorite was set.
                    HomeManager.clearFavoriteHome(player);
                    player.sendSystemMessage(Messages.favoriteHomeCleared());
                    return 1;
                })
        );
    }
}
