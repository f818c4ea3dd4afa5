/*
 * Registers /sethome <name>, which saves the calling player's position as a named home through
 * HomeManager after checking the homes config flag. It then tells the player whether the home was
 * saved, the feature is disabled, or the home limit was reached.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Command for saving a player's current position as a home.
 */
public class HomeSetCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("sethome")
                .then(Commands.argument("name", StringArgumentType.word())
                    .executes(context -> {
                        // Throws when the command comes from a non-player source such as the
                        // console, so the command fails before any check runs.
                        ServerPlayer player = context.getSource().getPlayerOrException();

                        if (!TPXConfig.HOMES_ENABLED.get()) {
                            player.sendSystemMessage(Messages.homesDisabled());
                            return 0;
                        }

                        String homeName = StringArgumentType.getString(context, "name");

                        // A false result is always reported as the home limit being reached; the
                        // limit is looked up again only to show its number.
                        if (!HomeManager.setHome(player, homeName)) {
                            int maxHomes = HomeLimitManager.getMaxHomes(player);
                            player.sendSystemMessage(Messages.maxHomesReached(maxHomes));
                            return 0;
                        }

                        player.sendSystemMessage(Messages.homeSet(homeName));
                        return 1;
                    })
                )
        );
    }
}
