/*
 * Registers /tpadeny, which rejects the request pending for the executing player. It notifies and
 * plays a sound for the requester if they are online, confirms to the target and deletes the
 * request.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.sound.SoundEffect;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class TPADenyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("tpadeny")
                        .executes(context -> {

                            ServerPlayer target =
                                    context.getSource().getPlayerOrException();

                            // An expired request comes back null, so the target sees "no pending
                            // requests" rather than a denial.
                            TPARequest request =
                                    TPARequestManager.getRequestForTarget(target.getUUID());

                            if (request == null) {
                                target.sendSystemMessage(Messages.noPendingRequests());
                                return 0;
                            }

                            var requester =
                                    target.level()
                                            .getServer()
                                            .getPlayerList()
                                            .getPlayer(request.getRequesterId());

                            // The requester may have logged off; the denial still succeeds and
                            // only the requester-side feedback is skipped.
                            if (requester != null) {
                                requester.sendSystemMessage(
                                        Messages.requestDeniedRequester(target.getName().getString())
                                );
                            }

                            if (requester != null) {
                                SoundEffect.playRequestDenied(requester);
                            }

                            SoundEffect.playRequestDenied(target);

                            target.sendSystemMessage(Messages.requestDenied());

                            // Removed on every path past the null check, whether or not the
                            // requester is online.
                            TPARequestManager.removeRequestForTarget(target.getUUID());

                            return 1;
                        })
        );
    }
}
