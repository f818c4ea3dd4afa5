/*
 * Registers a player command under three names that sends the caller back to their stored death
 * point. Each use runs a fixed chain of gates in order: the feature toggle, a stored location from
 * DeathPointManager, the cooldown, and the XP cost. Only after all four pass does it hand off to
 * TeleportManager. Each refusal messages the player and returns 0, so a nonzero result means the
 * teleport was started.
 */
package com.telvolia.tpx.deathpoint;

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

public class DeathPointCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerAlias(dispatcher, "deathpoint");
        registerAlias(dispatcher, "grave");
        registerAlias(dispatcher, "corpse");
    }

    /**
     * Each alias gets its own literal root with the same executor, so changing this lambda changes
     * all three names at once.
     */
    private static void registerAlias(CommandDispatcher<CommandSourceStack> dispatcher, String commandName) {
        dispatcher.register(
                Commands.literal(commandName)
                        .executes(context -> {
                            // A source that is not a player, such as the console, fails here with
                            // a command exception before any check runs.
                            ServerPlayer sender = context.getSource().getPlayerOrException();

                            if (!TPXConfig.DEATH_POINT_ENABLED.get()) {
                                sender.sendSystemMessage(Messages.deathPointDisabled());
                                return 0;
                            }

                            DeathPointLocation deathPoint = DeathPointManager.getDeathPoint(sender);

                            if (deathPoint == null) {
                                sender.sendSystemMessage(Messages.deathPointNotFound());
                                return 0;
                            }

                            // The cooldown length is read from config on every use. The same value
                            // goes to both cooldown calls, so the seconds in the message match the
                            // check that failed.
                            int cooldownSeconds = TPXConfig.DEATH_POINT_COOLDOWN_SECONDS.get();

                            if (ManagerCooldown.isDeathPointOnCooldown(sender, cooldownSeconds)) {
                                int secondsLeft = ManagerCooldown.getDeathPointSecondsLeft(sender, cooldownSeconds);
                                sender.sendSystemMessage(Messages.cooldown(secondsLeft));
                                return 0;
                            }

                            if (!ManagerXpCost.hasEnoughXp(sender, TeleportType.DEATH_POINT)) {
                                ManagerXpCost.sendNotEnoughXpMessage(sender, TeleportType.DEATH_POINT);
                                return 0;
                            }

                            // The teleport manager's boolean becomes Brigadier's result: 1 when
                            // the teleport started, 0 otherwise.
                            return TeleportManager.startDeathPointTeleport(sender, deathPoint) ? 1 : 0;
                        })
        );
    }


}
