/*
 * Registers three player commands for sharing homes: /sharehome sends an invite for one of the
 * caller's homes to another player, and /accepthome and /denyhome let the invited player settle a
 * pending invite named by owner and home. Invite state lives in HomeShareInviteManager, which all
 * three commands use. Each command checks the homes flag first and the sharing flag second, so
 * when homes are off players see the homes-disabled message even if sharing is also off. Each
 * returns 1 on success and 0 otherwise.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

/**
 * Commands for sharing homes and accepting or denying shared homes.
 */
public class HomeShareCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("sharehome")
                .then(Commands.argument("home", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Suggestions list only the caller's own home names, taken from the key
                        // set of HomeManager.getHomes; getPlayerOrException throws for a
                        // non-player source.
                        ServerPlayer player = context.getSource().getPlayerOrException();
                        return SharedSuggestionProvider.suggest(HomeManager.getHomes(player).keySet(), builder);
                    })
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> {
                            ServerPlayer owner = context.getSource().getPlayerOrException();

                            if (!TPXConfig.HOMES_ENABLED.get()) {
                                owner.sendSystemMessage(Messages.homesDisabled());
                                return 0;
                            }

                            if (!TPXConfig.HOME_SHARING_ENABLED.get()) {
                                owner.sendSystemMessage(Messages.homeSharingDisabled());
                                return 0;
                            }

                            String homeName = StringArgumentType.getString(context, "home");
                            // Resolves the selector or name to exactly one online player; the
                            // command fails with a syntax error if it matches none.
                            ServerPlayer target = EntityArgument.getPlayer(context, "player");

                            // Compared by UUID, so sharing with oneself is refused even when the
                            // selector was, for example, @s.
                            if (owner.getUUID().equals(target.getUUID())) {
                                owner.sendSystemMessage(Messages.homeShareSelf());
                                return 0;
                            }

                            // A null lookup means the caller has no home by that name; suggestions
                            // do not stop a typed name from being missing.
                            HomeLocation home = HomeManager.getHome(owner, homeName);

                            if (home == null) {
                                owner.sendSystemMessage(Messages.homeNotFound(homeName));
                                return 0;
                            }

                            // The invite carries both the name and the looked-up location;
                            // delivery and any message to the target are left to
                            // HomeShareInviteManager.
                            HomeShareInviteManager.sendInvite(owner, target, homeName, home);
                            return 1;
                        })
                    )
                )
        );

        dispatcher.register(
            Commands.literal("accepthome")
                .then(Commands.argument("owner", StringArgumentType.word())
                    .then(Commands.argument("home", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer target = context.getSource().getPlayerOrException();

                            if (!TPXConfig.HOMES_ENABLED.get()) {
                                target.sendSystemMessage(Messages.homesDisabled());
                                return 0;
                            }

                            if (!TPXConfig.HOME_SHARING_ENABLED.get()) {
                                target.sendSystemMessage(Messages.homeSharingDisabled());
                                return 0;
                            }

                            // The owner is a plain word rather than an entity selector, so it is
                            // passed as text to acceptInvite, which pairs it with the home name to
                            // find the invite.
                            String ownerName = StringArgumentType.getString(context, "owner");
                            String homeName = StringArgumentType.getString(context, "home");

                            HomeShareInviteManager.AcceptResult result = HomeShareInviteManager.acceptInvite(target, ownerName, homeName);

                            // Only ACCEPTED counts as success; each failure result maps to its own
                            // message, with MAX_HOMES_REACHED showing the caller's current limit.
                            switch (result) {
                                case ACCEPTED -> {
                                    target.sendSystemMessage(Messages.homeShareAccepted(homeName));
                                    return 1;
                                }
                                case MAX_HOMES_REACHED -> {
                                    target.sendSystemMessage(Messages.maxHomesReached(HomeLimitManager.getMaxHomes(target)));
                                    return 0;
                                }
                                case HOME_ALREADY_EXISTS -> {
                                    target.sendSystemMessage(Messages.homeAlreadyExists(homeName));
                                    return 0;
                                }
                                case NO_INVITE -> {
                                    target.sendSystemMessage(Messages.homeShareNoPending());
                                    return 0;
                                }
                            }

                            // Reached only when the result is none of the four handled constants,
                            // which is treated as failure without a message.
                            return 0;
                        })
                    )
                )
        );

        dispatcher.register(
            Commands.literal("denyhome")
                .then(Commands.argument("owner", StringArgumentType.word())
                    .then(Commands.argument("home", StringArgumentType.word())
                        .executes(context -> {
                            ServerPlayer target = context.getSource().getPlayerOrException();

                            if (!TPXConfig.HOMES_ENABLED.get()) {
                                target.sendSystemMessage(Messages.homesDisabled());
                                return 0;
                            }

                            if (!TPXConfig.HOME_SHARING_ENABLED.get()) {
                                target.sendSystemMessage(Messages.homeSharingDisabled());
                                return 0;
                            }

                            String ownerName = StringArgumentType.getString(context, "owner");
                            String homeName = StringArgumentType.getString(context, "home");

                            // Any false return from denyInvite is reported as no pending invite
                            // for that owner and home.
                            if (!HomeShareInviteManager.denyInvite(target, ownerName, homeName)) {
                                target.sendSystemMessage(Messages.homeShareNoPending());
                                return 0;
                            }

                            target.sendSystemMessage(Messages.homeShareDenied());
                            return 1;
                        })
                    )
                )
        );
    }
}
