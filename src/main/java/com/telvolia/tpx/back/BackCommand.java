/*
 * Registers a /back command that returns a player to their stored back location after a chain of
 * checks: the config switch, a saved location, a cooldown and an XP cost. Each failed check
 * messages the player and returns 0, so later checks never run. Only when all pass does
 * TeleportManager start the teleport.
 */
package com.telvolia.tpx.back;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.teleport.TeleportManager;
import com.telvolia.tpx.teleport.TeleportType;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class BackCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("back")
                        .executes(context -> {
                            // Throws for a non-player source such as the server console, so the
                            // command fails before any check.
                            ServerPlayer player = context.getSource().getPlayerOrException();

                            if (!TPXConfig.BACK_ENABLED.get()) {
                                player.sendSystemMessage(Messages.backDisabled());
                                return 0;
                            }

                            BackLocation backLocation = BackManager.getBackLocation(player);
                            if (backLocation == null) {
                                player.sendSystemMessage(Messages.backNoLocation());
                                return 0;
                            }

                            // The cooldown length is read from config on every run, so a changed
                            // value applies to the next use.
                            int cooldownSeconds = TPXConfig.BACK_COOLDOWN_SECONDS.get();
                            if (ManagerCooldown.isBackOnCooldown(player, cooldownSeconds)) {
                                int secondsLeft = ManagerCooldown.getBackSecondsLeft(player, cooldownSeconds);
                                player.sendSystemMessage(Messages.cooldown(secondsLeft));
                                return 0;
                            }

                            if (!ManagerXpCost.hasEnoughXp(player, TeleportType.BACK)) {
                                ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.BACK);
                                return 0;
                            }

                            // The teleport's boolean result becomes the command result, 1 on
                            // success and 0 otherwise.
                            return TeleportManager.startBackTeleport(player, backLocation) ? 1 : 0;
                        })
        );
    }
}
