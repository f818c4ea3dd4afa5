/*
 * Registers a /tpahere command that asks a named player to come to the sender, optionally with a
 * free-text note. Both command forms resolve the sender and the target, then pass them to
 * sendRequest. That method runs a chain of guard checks, and any failed check sends a message and
 * returns 0. Once every check passes, it records a TPAHERE request, starts the sender's cooldown,
 * plays sounds and shows the target clickable accept and deny buttons. The buttons only run
 * /tpaccept and /tpadeny, so what happens after a click depends on the handlers of those commands
 * and on the stored request.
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

public class TPAHereCommand {

    /**
     * The "player" argument has two ways to finish: it can end the command on its own, or be
     * followed by a greedy "message" argument that runs a separate executes block.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("tpahere")
                        .then(
                                Commands.argument("player", EntityArgument.player())
                                        .executes(context -> {

                                            // getPlayerOrException throws a command exception when
                                            // the source is not a player, such as the server
                                            // console, so only players can send requests.
                                            ServerPlayer requester =
                                                    context.getSource().getPlayerOrException();

                                            ServerPlayer target =
                                                    EntityArgument.getPlayer(context, "player");

                                            // Passing an empty string here means "no note",
                                            // because the blank check at the end of sendRequest
                                            // skips the custom message line.
                                            return sendRequest(requester, target, "");
                                        })
                                        .then(
                                                Commands.argument("message", StringArgumentType.greedyString())
                                                        .executes(context -> {

                                                            // greedyString takes the rest of the input, spaces
                                                            // included, so "/tpahere Steve come see this" gives
                                                            // the message "come see this".
                                                            ServerPlayer requester =
                                                                    context.getSource().getPlayerOrException();

                                                            ServerPlayer target =
                                                                    EntityArgument.getPlayer(context, "player");

                                                            String message =
                                                                    StringArgumentType.getString(context, "message");

                                                            return sendRequest(requester, target, message);
                                                        })
                                        )
                        )
        );
    }

    /**
     * Checks run in a fixed order and the first failure stops the method, so only one rejection
     * message reaches the requester; for example, a self-request reports the self error even if
     * the requester's own TPA setting is off.
     */
    private static int sendRequest(ServerPlayer requester, ServerPlayer target, String message) {

        // ==========================================
        // Self Request Protection
        // ==========================================

        if (requester.getUUID().equals(target.getUUID())) {
            // Players are compared by UUID rather than by object identity, so the same player is
            // always caught regardless of which reference was resolved.
            requester.sendSystemMessage(Messages.tpahereSelf());
            return 0;
        }

        // ==========================================
        // Target TPA Toggle Check
        // ==========================================

        if (!DataPlayerSettings.tpaEnabled(target)) {
            requester.sendSystemMessage(Messages.tpaDisabledTarget());
            return 0;
        }

        // ==========================================
        // Cross Dimension Check
        // ==========================================

        if (!TPXConfig.ALLOW_CROSS_DIMENSION.get()
                && requester.level() != target.level()) {

            // Dimensions are compared by level reference, and this check only applies when the
            // config forbids cross-dimension requests.
            requester.sendSystemMessage(Messages.crossDimensionDisabled());
            return 0;
        }

        // ==========================================
        // Existing Request Check
        // ==========================================

        if (TPARequestManager.hasOutgoingRequest(requester.getUUID())) {
            // A requester may hold only one outgoing request at a time, whoever its target is, so
            // a second /tpahere is refused until the first one is resolved.
            requester.sendSystemMessage(Messages.alreadyPendingRequest());
            return 0;
        }

        // ==========================================
        // Cooldown Check
        // ==========================================

        int cooldown = TPXConfig.TPA_COOLDOWN_SECONDS.get();

        // The cooldown length is read from config on every call, so a change to
        // TPA_COOLDOWN_SECONDS applies to the next request without a restart.
        if (ManagerCooldown.isTpaOnCooldown(requester, cooldown)) {
            int secondsLeft =
                    ManagerCooldown.getTpaSecondsLeft(requester, cooldown);

            requester.sendSystemMessage(Messages.cooldown(secondsLeft));
            return 0;
        }

        // ==========================================
        // XP Validation
        // ==========================================

        if (!ManagerXpCost.hasEnoughXp(target, TeleportType.TPA)) {
            // The XP cost is checked against the target rather than the requester, and the
            // shortfall notice is sent to the target; the requester gets no message here, only the
            // 0 result.
            ManagerXpCost.sendNotEnoughXpMessage(target, TeleportType.TPA);
            return 0;
        }

        // ==========================================
        // Create Request
        // ==========================================

        TPARequestManager.createRequest(
                requester.getUUID(),
                target.getUUID(),
                TPARequestType.TPAHERE
        );

        // Start cooldown only after valid request creation
        ManagerCooldown.setTpaCooldown(requester.getUUID());

        // ==========================================
        // Sounds
        // ==========================================

        SoundEffect.playRequestSent(requester);
        SoundEffect.playRequestReceived(target);

        // ==========================================
        // Clickable Buttons
        // ==========================================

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

        // Both buttons are built the same way: the styled text is placed inside an empty parent,
        // so the click and hover style covers the whole label, and clicking runs the command as
        // the player who clicks.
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

        // ==========================================
        // Requester Feedback
        // ==========================================

        requester.sendSystemMessage(
                Messages.requestHereSent(target.getName().getString())
        );

        // ==========================================
        // Target Notification
        // ==========================================

        target.sendSystemMessage(
                Messages.requestHereReceived(requester.getName().getString())
        );

        // The note is shown only when config allows request messages and the text contains
        // something other than whitespace.
        if (TPXConfig.TPA_REQUEST_MESSAGES_ENABLED.get() && !message.isBlank()) {
            target.sendSystemMessage(Messages.requestCustomMessage(message));
        }

        // The buttons are sent last, on one line separated by the configured spacing, so they
        // appear below the notification and any note.
        target.sendSystemMessage(
                Component.empty()
                        .append(acceptButton)
                        .append(Messages.buttonSpacing())
                        .append(denyButton)
        );

        // Brigadier treats 1 as one successful execution, which tells it the request was created.
        return 1;
    }
}
