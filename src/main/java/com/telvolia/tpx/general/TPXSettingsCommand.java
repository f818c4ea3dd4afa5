/*
 * Registers chat commands that show a player their per-player on/off preferences and let them
 * change one. Both "/tpxsettings" and "/tpx settings" print the menu, but only "/tpxsettings" has
 * the "<setting> enabled|disabled" subcommands. Each toggle writes through DataPlayerSettings and
 * then resends the whole menu, so the player sees the new state at once. Each menu line shows the
 * current state plus one clickable button that runs the opposite toggle command, with all text
 * taken from Messages.
 */
package com.telvolia.tpx.general;

import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public class TPXSettingsCommand {

    /**
     * Lets settingToggle accept method references such as DataPlayerSettings::setParticlesEnabled,
     * so one builder serves every setting.
     */
    private interface SettingSetter {
        void set(ServerPlayer player, boolean enabled);
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerSettingsCommand(dispatcher, "tpxsettings");

        // This form only opens the menu; the menu's buttons still run "/tpxsettings" commands, so
        // toggling works from either entry point.
        dispatcher.register(
                Commands.literal("tpx")
                        .then(
                                Commands.literal("settings")
                                        .executes(context -> {
                                            // getPlayerOrException throws when the source is not a
                                            // player, such as the server console, so the command
                                            // fails with an error instead of printing anything.
                                            sendSettingsMenu(context.getSource().getPlayerOrException());
                                            // Brigadier treats the returned int as the success
                                            // result; 1 marks one successful run.
                                            return 1;
                                        })
                        )
        );
    }

    private static void registerSettingsCommand(CommandDispatcher<CommandSourceStack> dispatcher, String commandName) {
        dispatcher.register(
                Commands.literal(commandName)
                        .executes(context -> {
                            sendSettingsMenu(context.getSource().getPlayerOrException());
                            return 1;
                        })
                        .then(settingToggle("particles", DataPlayerSettings::setParticlesEnabled))
                        .then(settingToggle("sounds", DataPlayerSettings::setSoundsEnabled))
                        .then(settingToggle("tpa", DataPlayerSettings::setTpaEnabled))
                        .then(settingToggle("actionbar", DataPlayerSettings::setActionBarEnabled))
                        .then(settingToggle("warmup_countdown", DataPlayerSettings::setWarmupCountdownEnabled))
                        .then(settingToggle("detailed_messages", DataPlayerSettings::setDetailedMessagesEnabled))
        );
    }

    /**
     * Builds "<name> enabled" and "<name> disabled" branches. The bare "<name>" node has no
     * executes, so typing it alone is rejected by Brigadier as an incomplete command.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> settingToggle(String name, SettingSetter setter) {
        return Commands.literal(name)
                .then(
                        Commands.literal("enabled")
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();

                                    // The setting must be written before sendSettingsMenu reads it
                                    // back; swapping these two calls would show the old state.
                                    setter.set(player, true);
                                    sendSettingsMenu(player);

                                    return 1;
                                })
                )
                .then(
                        Commands.literal("disabled")
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();

                                    setter.set(player, false);
                                    sendSettingsMenu(player);

                                    return 1;
                                })
                );
    }

    /**
     * Prints the header, six setting lines, the hint and the footer. The hard-coded command
     * strings must match the literals registered in registerSettingsCommand, or the buttons would
     * run unknown commands. The menu order differs from the registration order: tpa comes after
     * warmup_countdown here.
     */
    private static void sendSettingsMenu(ServerPlayer player) {
        player.sendSystemMessage(Messages.settingsHeader());

        sendSettingLine(
                player,
                Messages.settingsParticlesPrefix(),
                Messages.settingsParticlesDescription(),
                DataPlayerSettings.particlesEnabled(player),
                "/tpxsettings particles enabled",
                "/tpxsettings particles disabled"
        );

        sendSettingLine(
                player,
                Messages.settingsSoundsPrefix(),
                Messages.settingsSoundsDescription(),
                DataPlayerSettings.soundsEnabled(player),
                "/tpxsettings sounds enabled",
                "/tpxsettings sounds disabled"
        );

        sendSettingLine(
                player,
                Messages.settingsActionbarPrefix(),
                Messages.settingsActionbarDescription(),
                DataPlayerSettings.actionBarEnabled(player),
                "/tpxsettings actionbar enabled",
                "/tpxsettings actionbar disabled"
        );

        sendSettingLine(
                player,
                Messages.settingsWarmupCountdownPrefix(),
                Messages.settingsWarmupCountdownDescription(),
                DataPlayerSettings.warmupCountdownEnabled(player),
                "/tpxsettings warmup_countdown enabled",
                "/tpxsettings warmup_countdown disabled"
        );

        sendSettingLine(
                player,
                Messages.settingsTpaPrefix(),
                Messages.settingsTpaDescription(),
                DataPlayerSettings.tpaEnabled(player),
                "/tpxsettings tpa enabled",
                "/tpxsettings tpa disabled"
        );

        sendSettingLine(
                player,
                Messages.settingsDetailedMessagesPrefix(),
                Messages.settingsDetailedMessagesDescription(),
                DataPlayerSettings.detailedMessagesEnabled(player),
                "/tpxsettings detailed_messages enabled",
                "/tpxsettings detailed_messages disabled"
        );

        player.sendSystemMessage(Messages.settingsHint());
        player.sendSystemMessage(Messages.settingsFooter());
    }

    private static void sendSettingLine(
            ServerPlayer player,
            MutableComponent name,
            Component description,
            boolean enabled,
            String enableCommand,
            String disableCommand
    ) {
        // The state text is plain text, while the clickable part of the line is the button below.
        String state = enabled
                ? Messages.settingsStateEnabledText()
                : Messages.settingsStateDisabledText();

        MutableComponent button;
        // The button always offers the opposite action: an enabled setting gets a disable button
        // that runs disableCommand, and the reverse. The hover text is the description flattened
        // with getString, so its styling is lost, followed by a newline and the action hint.
        if (enabled) {
            button = clickableText(
                    Messages.settingsDisableButtonText(),
                    disableCommand,
                    description.getString() + "\n" + Messages.settingsDisableHoverText()
            );
        } else {
            button = clickableText(
                    Messages.settingsEnableButtonText(),
                    enableCommand,
                    description.getString() + "\n" + Messages.settingsEnableHoverText()
            );
        }

        player.sendSystemMessage(
                settingsLine(name, state, button)
        );
    }

    /**
     * Splits the template at the first "%button%" only, because of the split limit of 2. For
     * example, "%name%: %state%%spacing%%button% ." yields the parts "%name%: %state%%spacing%"
     * and " .", and the button component is placed between them so its click and hover styling
     * survive. Any later "%button%" stays in parts[1] as literal text. The name is flattened with
     * getString, so only colours added by applyColors remain.
     */
    private static Component settingsLine(Component name, String state, MutableComponent button) {
        String template = Messages.settingsLineTemplate();

        String[] parts = template.split("%button%", 2);

        MutableComponent line = Component.literal(
                Messages.applyColors(
                        parts[0]
                                .replace("%name%", name.getString())
                                .replace("%state%", state)
                                .replace("%spacing%", Messages.settingsStateButtonSpacing())
                )
        );

        line.append(button);

        // When the template has no "%button%", split returns one element and the button simply
        // ends the line.
        if (parts.length > 1) {
            line.append(
                    Component.literal(
                            Messages.applyColors(
                                    parts[1]
                                            .replace("%name%", name.getString())
                                            .replace("%state%", state)
                                            .replace("%spacing%", Messages.settingsStateButtonSpacing())
                            )
                    )
            );
        }

        return line;
    }

    /**
     * RunCommand makes the client run the command as the clicking player. ShowText displays the
     * hover string as a plain literal.
     */
    private static MutableComponent clickableText(String text, String command, String hover) {
        return Component.literal(text)
                .withStyle(style -> style
                        .withClickEvent(new ClickEvent.RunCommand(command))
                        .withHoverEvent(new HoverEvent.ShowText(Component.literal(hover)))
                );
    }
}
