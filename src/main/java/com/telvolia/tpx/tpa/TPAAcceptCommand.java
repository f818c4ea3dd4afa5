/*
 * Registers /tpaccept, run by the target of a pending request. It looks up that request, resolves
 * the requester from the online player list and starts a warmup teleport in the direction the
 * request type gives. Only after the teleport starts does it notify both players and remove the
 * request.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.sound.SoundEffect;
import com.telvolia.tpx.teleport.TeleportManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class TPAAcceptCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("tpaccept")
                        .executes(context -> {

                            // Throws when the command comes from a non-player source, which
                            // Brigadier reports as a command failure.
                            ServerPlayer target = context.getSource().getPlayerOrException();

                            // Returns null for expired requests as well, removing them silently.
                            TPARequest request =
                                    TPARequestManager.getRequestForTarget(target.getUUID());

                            if (request == null) {
                                target.sendSystemMessage(Messages.noPendingRequests());
                                return 0;
                            }

                            ServerPlayer requester =
                                    target.level()
                                            .getServer()
                                            .getPlayerList()
                                            .getPlayer(request.getRequesterId());

                            // The requester is offline, so the request is dropped and cannot be
                            // accepted later.
                            if (requester == null) {
                                target.sendSystemMessage(Messages.destinationUnavailable());
                                TPARequestManager.removeRequestForTarget(target.getUUID());
                                return 0;
                            }

                            // Stays false for any type other than the two handled, which ends the
                            // command with 0.
                            boolean started = false;

                            if (request.getType() == TPARequestType.TPA) {
                                // Classic TPA: requester teleports to target
                                started = TeleportManager.startTeleport(
                                        requester,
                                        target
                                );
                            }

                            else if (request.getType() == TPARequestType.TPAHERE) {
                                // TPAHERE: target teleports to requester
                                started = TeleportManager.startTeleport(
                                        target,
                                        requester
                                );
                            }

                            // If the teleport did not start, the request is kept, so the target
                            // can run /tpaccept again until it expires.
                            if (!started) {
                                return 0;
                            }

                            requester.sendSystemMessage(Messages.requestAccepted());
                            target.sendSystemMessage(
                                    Messages.requestAcceptedTarget(requester.getName().getString())
                            );

                            SoundEffect.playRequestAccepted(requester);
                            SoundEffect.playRequestAccepted(target);

                            // Removed only after a successful start, which keeps the request
                            // available on the failure paths above.
                            TPARequestManager.removeRequestForTarget(target.getUUID());

                            return 1;
                        })
        );
    }
}
