/*
 * Keeps pending requests in one static map keyed by target UUID, so each target holds at most one
 * request, while requester lookups scan all values. Expiry is handled in two ways.
 * getRequestForTarget drops an expired entry silently, while tick sends expiry messages and sounds
 * to whichever players are online before removing it.
 */
package com.telvolia.tpx.tpa;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.sound.SoundEffect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class TPARequestManager {

    private static final Map<UUID, TPARequest> REQUESTS_BY_TARGET = new HashMap<>();

    // ================================
    // Request Operations
    // ================================

    public static void createRequest(
            UUID requesterId,
            UUID targetId,
            TPARequestType type
    ) {
        // put replaces any request already pending for this target, with no notice to its earlier
        // requester.
        REQUESTS_BY_TARGET.put(
                targetId,
                new TPARequest(requesterId, targetId, type)
        );
    }

    public static TPARequest getRequestForTarget(UUID targetId) {

        TPARequest request = REQUESTS_BY_TARGET.get(targetId);

        if (request == null) {
            return null;
        }

        // Removed without the expiry messages that tick would send.
        if (isExpired(request)) {
            REQUESTS_BY_TARGET.remove(targetId);
            return null;
        }

        return request;
    }

    public static void removeRequestForTarget(UUID targetId) {
        REQUESTS_BY_TARGET.remove(targetId);
    }

    /**
     * Removal goes through iterator.remove(), which lets entries be deleted mid-iteration without
     * a ConcurrentModificationException.
     */
    public static void tick(MinecraftServer server) {

        Iterator<Map.Entry<UUID, TPARequest>> iterator =
                REQUESTS_BY_TARGET.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<UUID, TPARequest> entry = iterator.next();
            TPARequest request = entry.getValue();

            if (!isExpired(request)) {
                continue;
            }

            ServerPlayer requester =
                    server.getPlayerList().getPlayer(request.getRequesterId());

            ServerPlayer target =
                    server.getPlayerList().getPlayer(request.getTargetId());

            if (requester != null) {
                requester.sendSystemMessage(Messages.requestExpiredRequester());
                SoundEffect.playRequestExpired(requester);
            }

            if (target != null) {
                target.sendSystemMessage(Messages.requestExpired());
                SoundEffect.playRequestExpired(target);
            }

            iterator.remove();
        }
    }

    // ================================
    // Internal Helpers
    // ================================

    private static boolean isExpired(TPARequest request) {

        // The timeout is read on every check, so changing the config also affects requests already
        // pending. A 60-second timeout gives 60000 ms, and a request exactly 60000 ms old counts
        // as expired because the comparison is >=.
        long timeoutMillis =
                TPXConfig.REQUEST_TIMEOUT_SECONDS.get() * 1000L;

        long age =
                System.currentTimeMillis() - request.getCreatedAtMillis();

        return age >= timeoutMillis;
    }

    /**
     * Stops at the first match and does not check expiry.
     */
    public static boolean removeRequestByRequester(UUID requesterId) {

        Iterator<Map.Entry<UUID, TPARequest>> iterator =
                REQUESTS_BY_TARGET.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<UUID, TPARequest> entry = iterator.next();
            TPARequest request = entry.getValue();

            if (request.getRequesterId().equals(requesterId)) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * Does not check expiry, so an expired entry still counts until it is removed.
     */
    public static boolean hasOutgoingRequest(UUID requesterId) {

        for (TPARequest request : REQUESTS_BY_TARGET.values()) {
            if (request.getRequesterId().equals(requesterId)) {
                return true;
            }
        }

        return false;
    }
}
