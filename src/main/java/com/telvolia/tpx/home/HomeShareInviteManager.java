/*
 * Keeps short-lived offers that let one player copy a named home to another. Offers live only in a
 * static map keyed by the receiver's UUID and are never persisted. sendInvite records the offer
 * and sends clickable buttons that run the accept and deny commands, which lead to acceptInvite
 * and denyInvite. Those calls check the stored offer against the owner and home names before
 * acting. An expired offer is removed only when the receiver next tries to accept or deny.
 */
package com.telvolia.tpx.home;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * Temporary in-memory invitations for copying a player's home to another player.
 */
public class HomeShareInviteManager {
    /**
     * One slot per receiver, so a newer offer to the same player replaces the older one.
     */
    private static final Map<UUID, HomeShareInvite> PENDING_INVITES = new HashMap<>();

    /** Creates a pending home-copy invitation and sends interactive buttons to the receiver. */
    public static void sendInvite(ServerPlayer owner, ServerPlayer target,
                                  String homeName, HomeLocation location) {
        String normalizedHomeName = HomeManager.normalizeName(homeName);
        String ownerName = owner.getGameProfile().name();
        String targetName = target.getGameProfile().name();

        HomeShareInvite invite = new HomeShareInvite(
            owner.getUUID(),
            ownerName,
            target.getUUID(),
            targetName,
            normalizedHomeName,
            location,
            System.currentTimeMillis()
        );

        // Replaces any earlier pending offer to this target, even one from a different owner.
        PENDING_INVITES.put(target.getUUID(), invite);

        owner.sendSystemMessage(Messages.homeShareSent(targetName));
        target.sendSystemMessage(Messages.homeShareReceived(ownerName, normalizedHomeName));

        MutableComponent acceptButton = Messages.homeShareAcceptButton().copy()
            .withStyle(style -> style
                .withClickEvent(new ClickEvent.RunCommand("/accepthome " + ownerName + " " + normalizedHomeName))
                .withHoverEvent(new HoverEvent.ShowText(Messages.homeShareAcceptHover()))
            );

        MutableComponent denyButton = Messages.homeShareDenyButton().copy()
            .withStyle(style -> style
                .withClickEvent(new ClickEvent.RunCommand("/denyhome " + ownerName + " " + normalizedHomeName))
                .withHoverEvent(new HoverEvent.ShowText(Messages.homeShareDenyHover()))
            );

        target.sendSystemMessage(Component.empty()
            .append(acceptButton)
            .append(Messages.homeShareButtonSpacing())
            .append(denyButton));
    }

    /** Accepts a matching pending invitation and stores the shared home for the receiver. */
    public static AcceptResult acceptInvite(ServerPlayer target, String ownerName, String homeName) {
        HomeShareInvite invite = PENDING_INVITES.get(target.getUUID());

        // Lookup is by receiver only, so the stale entry is cleared here before any name check.
        if (invite == null || invite.isExpired()) {
            PENDING_INVITES.remove(target.getUUID());
            return AcceptResult.NO_INVITE;
        }

        String normalizedHomeName = HomeManager.normalizeName(homeName);

        // Owner names match case-insensitively; home names match exactly after the same
        // normalization used when sending. A mismatch leaves the offer pending.
        if (!invite.ownerName().equalsIgnoreCase(ownerName) || !invite.homeName().equals(normalizedHomeName)) {
            return AcceptResult.NO_INVITE;
        }

        // This check and the one below both return early, so the offer stays pending and the
        // receiver can retry after freeing the name or a slot.
        if (HomeManager.hasHome(target, normalizedHomeName)) {
            return AcceptResult.HOME_ALREADY_EXISTS;
        }

        // A false result from addHome is reported as the home limit being reached.
        if (!HomeManager.addHome(target, normalizedHomeName, invite.location())) {
            return AcceptResult.MAX_HOMES_REACHED;
        }

        // Removed only on success, so a failed accept can be retried until expiry.
        PENDING_INVITES.remove(target.getUUID());
        return AcceptResult.ACCEPTED;
    }

    /** Rejects a matching pending invitation. */
    public static boolean denyInvite(ServerPlayer target, String ownerName, String homeName) {
        HomeShareInvite invite = PENDING_INVITES.get(target.getUUID());

        if (invite == null || invite.isExpired()) {
            PENDING_INVITES.remove(target.getUUID());
            return false;
        }

        String normalizedHomeName = HomeManager.normalizeName(homeName);

        if (!invite.ownerName().equalsIgnoreCase(ownerName) || !invite.homeName().equals(normalizedHomeName)) {
            return false;
        }

        // Same matching rules as acceptInvite; a mismatched deny leaves the offer in place.
        PENDING_INVITES.remove(target.getUUID());
        return true;
    }

    public enum AcceptResult {
        ACCEPTED,
        NO_INVITE,
        HOME_ALREADY_EXISTS,
        MAX_HOMES_REACHED
    }

    private record HomeShareInvite(UUID ownerId, String ownerName,
                                   UUID targetId, String targetName,
                                   String homeName, HomeLocation location, long createdAt) {

        /** Checks whether the invitation exceeds the configured request timeout. */
        private boolean isExpired() {
            // Integer division truncates the age, so 29,999 ms counts as 29 s. With a 30 s timeout
            // that offer is still live, while at 30,000 ms it reads 30 and is expired.
            long ageSeconds = (System.currentTimeMillis() - createdAt) / 1000L;
            return ageSeconds >= TPXConfig.HOME_SHARE_REQUEST_TIMEOUT_SECONDS.get();
        }
    }
}
