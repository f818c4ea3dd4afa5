/*
 * Registers /tpacancel, which removes the executing player's outgoing request, if any, and tells
 * them whether anything was cancelled.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class TPACancelCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("tpacancel")
                        .executes(context -> {

                            ServerPlayer requester =
                                    context.getSource().getPlayerOrException();

                            // This does not check expiry, so a request that has expired but has
                            // not yet been cleared by tick still counts as cancelled, and no
                            // expiry message follows.
                            boolean cancelled =
                                    TPARequestManager.removeRequestByRequester(requester.getUUID());

                            if (!cancelled) {
                                requester.sendSystemMessage(Messages.noPendingRequestToCancel());
                                return 0;
                            }

                            requester.sendSystemMessage(Messages.requestCancelled());

                            return 1;
                        })
        );
    }
}
