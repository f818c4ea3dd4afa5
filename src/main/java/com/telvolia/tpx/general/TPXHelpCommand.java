/*
 * Prints the help listing in chat for /tpxhelp, /tpx and /tpx help, one message per line, with
 * sections in a fixed order. The staff section appears only for sources that pass the level 2
 * check in TPXPermissions.
 */
package com.telvolia.tpx.general;

import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class TPXHelpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("tpxhelp")
                        .executes(TPXHelpCommand::execute)
        );

        // TPXReloadCommand also registers a "tpx" literal. Brigadier merges literals with the same
        // name, so help and reload end up as children of one /tpx node.
        dispatcher.register(
                Commands.literal("tpx")
                        .executes(TPXHelpCommand::execute)
                        .then(
                                Commands.literal("help")
                                        .executes(TPXHelpCommand::execute)
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        send(source, Messages.helpHeader());

        send(source, Messages.helpTpaHeader());
        send(source, Messages.helpTpaInfo());
        send(source, Messages.helpTpaAliases());

        send(source, Messages.helpHomeHeader());
        send(source, Messages.helpHomeInfo());
        send(source, Messages.helpHomeAliases());

        send(source, Messages.helpWarpHeader());
        send(source, Messages.helpWarpInfo());

        send(source, Messages.helpWorldHeader());
        send(source, Messages.helpWorldInfo());

        send(source, Messages.helpDeathHeader());
        send(source, Messages.helpDeathInfo());
        send(source, Messages.helpDeathAliases());

        send(source, Messages.helpSettingsHeader());
        send(source, Messages.helpSettingsInfo());

        // Level 2 maps to Commands.LEVEL_GAMEMASTERS, so ordinary players never see the staff
        // lines.
        if (TPXPermissions.hasPermission(source, 2)) {
            send(source, Messages.helpStaffHeader());
            send(source, Messages.helpStaffInfo());
        }

        send(source, Messages.helpFooter());

        // Always returns 1, because the listing has no failure path.
        return 1;
    }

    private static void send(CommandSourceStack source, Component message) {
        // Passing false keeps these lines out of the operator broadcast and the server log.
        source.sendSuccess(() -> message, false);
    }
}
