package com.telvolia.tpx.spawn;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers the /setspawn command. Captures the sender's current position
 * and persists it as the server-wide spawn point.
 */
public class SpawnSetCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("setspawn")
                .requires(src -> TPXPermissions.hasPermission(src, TPXConfig.SETSPAWN_PERMISSION_LEVEL.get()))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                    if (!TPXConfig.SPAWN_ENABLED.get()) {
                        player.sendSystemMessage(Messages.spawnDisabled());
                        return 0;
                    }

                    // Capture and save the player's current location as the spawn point.
                    SpawnManager.setSpawn(player);

                    player.sendSystemMessage(Messages.spawnSet());
                    return 1;
                })
        );
    }
}
