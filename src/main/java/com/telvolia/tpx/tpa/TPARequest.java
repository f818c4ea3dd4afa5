/*
 * Holds one request's fixed data: requester, target and direction. The creation time is set when
 * the object is built, and TPARequestManager compares it with the configured timeout to decide
 * expiry.
 */
package com.telvolia.tpx.tpa;

import java.util.UUID;

public class TPARequest {

    private final UUID requesterId;
    private final UUID targetId;
    private final TPARequestType type;
    private final long createdAtMillis;

    public TPARequest(
            UUID requesterId,
            UUID targetId,
            TPARequestType type
    ) {
        this.requesterId = requesterId;
        this.targetId = targetId;
        this.type = type;
        this.createdAtMillis = System.currentTimeMillis();
    }

    public UUID getRequesterId() {
        return requesterId;
    }

    public UUID getTargetId() {
        return targetId;
    }

    public TPARequestType getType() {
        return type;
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }
}
