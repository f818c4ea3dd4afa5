/*
 * Registers two aliases, toggletpa and tpatoggle, that share one handler. The handler flips the
 * calling player's TPA setting, which is stored through DataPlayerSettings, and messages the
 * player with the new state.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class TPAToggleCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("toggletpa")
                .executes(TPAToggleCommand::execute));

        dispatcher.register(Commands.literal("tpatoggle")
                .executes(TPAToggleCommand::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, such as the console, so
        // the command fails before any setting changes.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The new value is the inverse of the stored one, so repeated calls alternate between on
        // and off.
        boolean enable = !DataPlayerSettings.tpaEnabled(player);

        DataPlayerSettings.setTpaEnabled(player, enable);

        if (enable) {
            player.sendSystemMessage(Messages.tpaToggleOn());
        } else {
            player.sendSystemMessage(Messages.tpaToggleOff());
        }

        return 1;
    }
}
