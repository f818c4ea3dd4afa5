/*
 * Registers warps, a command with no permission requirement. It sends the calling player a
 * comma-separated list of the warp names that WarpManager.getVisibleWarpNames returns for that
 * player.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class WarpListCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("warps")
                .executes(context -> execute(context.getSource().getPlayerOrException())));
    }

    private static int execute(ServerPlayer player) {
        // With warps disabled, the command sends a message and returns 0 before any lookup.
        if (!TPXConfig.WARPS_ENABLED.get()) {
            player.sendSystemMessage(Messages.warpsDisabled());
            return 0;
        }

        Set<String> warpNames = WarpManager.getVisibleWarpNames(player);
        // An empty set sends the no-warps message and returns 0. Otherwise the names are joined in
        // the set's iteration order, for example "spawn, shop".
        if (warpNames.isEmpty()) {
            player.sendSystemMessage(Messages.noWarpsSet());
            return 0;
        }

        player.sendSystemMessage(Messages.warpsList(String.join(", ", warpNames)));
        return 1;
    }
}
