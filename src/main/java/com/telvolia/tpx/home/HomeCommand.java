/*
 * Registers /home. With no argument it picks the player's only home, or else their favorite. With
 * a name it looks that home up. Both paths end in teleportHome, which checks the home cooldown and
 * then the XP cost for the HOME teleport type before handing off to TeleportManager. Each path
 * returns 1 only when TeleportManager reports a started teleport, and 0 otherwise.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.teleport.TeleportManager;
import com.telvolia.tpx.teleport.TeleportType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("home")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    // The enabled check appears in each executes branch because Brigadier runs
                    // only the branch that matches the input.
                    if (!TPXConfig.HOMES_ENABLED.get()) {
                        player.sendSystemMessage(Messages.homesDisabled());
                        return 0;
                    }
                    Map<String, HomeLocation> homes = HomeManager.getHomes(player);

                    if (homes.isEmpty()) {
                        player.sendSystemMessage(Messages.noHomesSet());
                        return 0;
                    }

                    // Without a name: use the only home, otherwise the favorite one
                    if (homes.size() == 1) {
                        // With exactly one home it is used directly, whether or not a favorite is
                        // set.
                        return teleportHome(player, homes.values().iterator().next());
                    }

                    // Null here covers both no favorite set and a favorite name that no longer
                    // resolves to a saved home.
                    HomeLocation favoriteHome = HomeManager.getFavoriteHome(player);
                    if (favoriteHome != null) {
                        return teleportHome(player, favoriteHome);
                    }

                    // Several homes and no usable favorite leave the choice open, so usage and the
                    // saved names are shown instead of teleporting.
                    player.sendSystemMessage(Messages.homeUsage());
                    player.sendSystemMessage(Messages.homesList(String.join(", ", homes.keySet())));
                    return 0;
                })
                .then(Commands.argument("name", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        // Suggests the player's saved home names as they appear in the map keys.
                        return SharedSuggestionProvider.suggest(HomeManager.getHomes(player).keySet(), builder);
                    })
                    .executes(context -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        if (!TPXConfig.HOMES_ENABLED.get()) {
                            player.sendSystemMessage(Messages.homesDisabled());
                            return 0;
                        }
                        String homeName = StringArgumentType.getString(context, "name");
                        // getHome lower-cases the name, so /home Base finds a home saved as base.
                        HomeLocation home = HomeManager.getHome(player, homeName);

                        if (home == null) {
                            player.sendSystemMessage(Messages.homeNotFound(homeName));
                            player.sendSystemMessage(Messages.homesList(String.join(", ", HomeManager.getHomes(player).keySet())));
                            return 0;
                        }

                        return teleportHome(player, home);
                    })
                )
        );
    }

    private static int teleportHome(ServerPlayer player, HomeLocation home) {
        int cooldownSeconds = TPXConfig.HOME_COOLDOWN_SECONDS.get();
        // Cooldown is checked first, so a player who is both on cooldown and short of XP sees only
        // the cooldown message.
        if (ManagerCooldown.isHomeOnCooldown(player, cooldownSeconds)) {
            int secondsLeft = ManagerCooldown.getHomeSecondsLeft(player, cooldownSeconds);
            player.sendSystemMessage(Messages.cooldown(secondsLeft));
            return 0;
        }

        if (!ManagerXpCost.hasEnoughXp(player, TeleportType.HOME)) {
            ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.HOME);
            return 0;
        }

        // The boolean from startHomeTeleport becomes the command result: 1 for started, 0
        // otherwise.
        return TeleportManager.startHomeTeleport(player, home) ? 1 : 0;
    }
}
