/*
 * Registers /homelist and its alias /homes, both of which run execute to show the player's saved
 * home names joined by commas.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class HomeListCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("homelist")
                .executes(context -> execute(context.getSource().getPlayerOrException()))
        );

        dispatcher.register(
            Commands.literal("homes")
                .executes(context -> execute(context.getSource().getPlayerOrException()))
        );
    }

    /**
     * Returns 1 only when a list was shown; a disabled feature or an empty home map returns 0
     * after a message.
     */
    private static int execute(ServerPlayer player) {
        if (!TPXConfig.HOMES_ENABLED.get()) {
            player.sendSystemMessage(Messages.homesDisabled());
            return 0;
        }

        Map<String, HomeLocation> homes = HomeManager.getHomes(player);
        if (homes.isEmpty()) {
            player.sendSystemMessage(Messages.noHomesSet());
            return 0;
        }

        // Names follow the map's own iteration order; nothing here sorts them.
        player.sendSystemMessage(Messages.homesList(String.join(", ", homes.keySet())));
        return 1;
    }
}
