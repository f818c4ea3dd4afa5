package com.telvolia.tpx.spawn;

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

/**
 * Registers the /spawn command. Starts a spawn teleport with warmup after verifying
 * the feature is enabled, the spawn location exists, and the spawn cooldown has expired.
 */
public class SpawnCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("spawn")
                .executes(ctx -> {
                    // Throws when the source is not a player, such as the console, and Brigadier
                    // reports that as a failed command.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                    // Every rejection returns 0, which Brigadier counts as failure. Only a started
                    // or instantly completed teleport returns 1.
                    if (!TPXConfig.SPAWN_ENABLED.get()) {
                        player.sendSystemMessage(Messages.spawnDisabled());
                        return 0;
                    }

                    // Look up the saved server spawn.
                    SpawnLocation spawn = SpawnManager.getSpawn(player);
                    if (spawn == null) {
                        player.sendSystemMessage(Messages.spawnNotSet());
                        return 0;
                    }

                    // Reject use if the spawn cooldown is still active.
                    int cooldown = TPXConfig.SPAWN_COOLDOWN_SECONDS.get();
                    // Cooldown is checked before XP, so a player who is both on cooldown and short
                    // of XP sees the cooldown message.
                    if (ManagerCooldown.isSpawnOnCooldown(player, cooldown)) {
                        int secondsLeft = ManagerCooldown.getSpawnSecondsLeft(player, cooldown);
                        player.sendSystemMessage(Messages.cooldown(secondsLeft));
                        return 0;
                    }

                    // Reject use if the player lacks enough XP for this teleport type.
                    if (!ManagerXpCost.hasEnoughXp(player, TeleportType.SPAWN)) {
                        ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.SPAWN);
                        return 0;
                    }

                    // XP and cooldown are only checked here. The charge and the new cooldown
                    // happen in the completion callback, so a cancelled warmup costs nothing.
                    return TeleportManager.startSpawnTeleport(player, spawn) ? 1 : 0;
                })
        );
    }
}
