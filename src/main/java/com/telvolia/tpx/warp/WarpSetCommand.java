/*
 * Registers setwarp and setopwarp through one builder that differs only by the op-only flag, which
 * picks both the required permission level and the kind of warp stored. The executor snapshots the
 * player's dimension, block position and view angles into a WarpLocation. It saves that under the
 * given name in the player's level and confirms with a message matching the flag.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class WarpSetCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerSetWarp(dispatcher, "setwarp", false);
        registerSetWarp(dispatcher, "setopwarp", true);
    }

    private static void registerSetWarp(CommandDispatcher<CommandSourceStack> dispatcher, String commandName, boolean opOnly) {
        dispatcher.register(
            Commands.literal(commandName)
                .requires(source -> TPXPermissions.hasPermission(source,
                    opOnly ? TPXConfig.SETOPWARP_PERMISSION_LEVEL.get() : TPXConfig.SETWARP_PERMISSION_LEVEL.get()))
                .then(Commands.argument("name", StringArgumentType.word())
                    .executes(context -> {
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        String name = StringArgumentType.getString(context, "name");

                        // Position is the player's block position, so fractional coordinates are
                        // dropped; the final 0 leaves the warp unrestricted until
                        // setwarppermission assigns an id.
                        WarpLocation location = new WarpLocation(
                            player.level().dimension(),
                            player.blockPosition(),
                            player.getYRot(),
                            player.getXRot(),
                            opOnly,
                            0
                        );

                        WarpManager.setWarp(player.level(), name, location);

                        player.sendSystemMessage(opOnly
                            ? Messages.warpOpSet(name)
                            : Messages.warpSet(name));

                        return 1;
                    })
                )
        );
    }
}
