/*
 * Registers /tpa <player> with an optional free-text message. sendRequest applies its checks in a
 * fixed order, and each failure messages the requester and returns 0. Once every check passes, it
 * stores a TPA-type request, starts the requester's cooldown, plays sounds and sends the target
 * clickable accept and deny buttons. Only TPA requests are created here.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.sound.SoundEffect;
import com.telvolia.tpx.teleport.TeleportType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;

public class TPACommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("tpa")
                    .then(
                            Commands.argument("player", EntityArgument.player())
                                    .executes(context -> {

                                        ServerPlayer requester =
                                                context.getSource().getPlayerOrException();

                                        ServerPlayer target =
                                                EntityArgument.getPlayer(context, "player");

                                        // An empty string means no message; the isBlank test below
                                        // then skips the custom text.
                                        return sendRequest(requester, target, "");
                                    })
                                    .then(
                                            Commands.argument("message", StringArgumentType.greedyString())
                                                    .executes(context -> {

                                                        ServerPlayer requester =
                                                                context.getSource().getPlayerOrException();

                                                        ServerPlayer target =
                                                                EntityArgument.getPlayer(context, "player");

                                                        // A greedy string captures everything after the
                                                        // player name, spaces included.
                                                        String message =
                                                                StringArgumentType.getString(context, "message");

                                                        return sendRequest(requester, target, message);
                                                    })
                                    )
                    )
        );
    }

    // Private helper

    private static int sendRequest(ServerPlayer requester, ServerPlayer target, String message) {

        // Self check

        if (requester.getUUID().equals(target.getUUID())) {
            // Players are compared by UUID rather than by object reference.
            requester.sendSystemMessage(Messages.tpaSelf());
            return 0;
        }

        // Target TPA disabled check

        if (!DataPlayerSettings.tpaEnabled(target)) {
            // The target's own setting decides this, not the requester's.
            requester.sendSystemMessage(Messages.tpaDisabledTarget());
            return 0;
        }

        // Cross-dimension check

        if (!TPXConfig.ALLOW_CROSS_DIMENSION.get()
                && requester.level() != target.level()) {
            // Compares level references. When cross-dimension teleports are allowed, this whole
            // condition short-circuits and the check is skipped.
            requester.sendSystemMessage(Messages.crossDimensionDisabled());
            return 0;
        }

        // Existing request check

        if (TPARequestManager.hasOutgoingRequest(requester.getUUID())) {
            // Each requester has one outgoing request at a time. The lookup ignores expiry, so an
            // expired entry blocks a new request until tick removes it.
            requester.sendSystemMessage(Messages.alreadyPendingRequest());
            return 0;
        }

        // Cooldown check

        int cooldown = TPXConfig.TPA_COOLDOWN_SECONDS.get();

        // The cooldown length is read from config on every call. The cooldown is only set after a
        // request is created, so rejected attempts do not start it.
        if (ManagerCooldown.isTpaOnCooldown(requester, cooldown)) {
            int secondsLeft =
                    ManagerCooldown.getTpaSecondsLeft(requester, cooldown);

            requester.sendSystemMessage(Messages.cooldown(secondsLeft));
            return 0;
        }

        // XP check

        if (!ManagerXpCost.hasEnoughXp(requester, TeleportType.TPA)) {
            // This only checks the balance now. TeleportPending.complete checks XP again when the
            // teleport finishes.
            ManagerXpCost.sendNotEnoughXpMessage(requester, TeleportType.TPA);
            return 0;
        }

        // Create request

        TPARequestManager.createRequest(
                requester.getUUID(),
                target.getUUID(),
                TPARequestType.TPA
        );

        // Start cooldown only after valid request creation

        ManagerCooldown.setTpaCooldown(requester.getUUID());

        // Sounds

        SoundEffect.playRequestSent(requester);
        // Sent after the request is stored, so a target clicking at once finds it.
        SoundEffect.playRequestReceived(target);

        // Build clickable buttons

        Component acceptButton =
                Component.empty()
                        .append(Messages.acceptButton())
                        .withStyle(style ->
                                style
                                        .withClickEvent(new ClickEvent.RunCommand("/tpaccept"))
                                        .withHoverEvent(
                                                new HoverEvent.ShowText(Messages.acceptHover())
                                        )
                        );

        // Each button runs the bare command as the clicking player. It acts on whatever request is
        // stored for them at click time, which may not be this one if it was replaced.
        Component denyButton =
                Component.empty()
                        .append(Messages.denyButton())
                        .withStyle(style ->
                                style
                                        .withClickEvent(new ClickEvent.RunCommand("/tpadeny"))
                                        .withHoverEvent(
                                                new HoverEvent.ShowText(Messages.denyHover())
                                        )
                        );

        // Requester message

        requester.sendSystemMessage(Messages.requestSent(target.getName().getString()));

        // Target message

        target.sendSystemMessage(Messages.requestReceived(requester.getName().getString()));

        // The custom text is shown only if config allows it and it has non-whitespace content;
        // whitespace-only input is treated as no message.
        if (TPXConfig.TPA_REQUEST_MESSAGES_ENABLED.get() && !message.isBlank()) {
            target.sendSystemMessage(Messages.requestCustomMessage(message));
        }

        // Both buttons go in one chat line, joined by the spacing component.
        target.sendSystemMessage(
                Component.empty()
                        .append(acceptButton)
                        .append(Messages.buttonSpacing())
                        .append(denyButton)
        );

        return 1;
    }
}
