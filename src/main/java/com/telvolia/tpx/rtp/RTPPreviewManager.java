/*
 * Keeps at most one pending RTP result per player UUID. setPending replaces any earlier entry,
 * getPending returns null when none exists, and clear drops it.
 */
package com.telvolia.tpx.rtp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stores pending RTP preview locations.
 */
public class RTPPreviewManager {

	private static final Map<UUID, RTPResult> PENDING_LOCATIONS = new HashMap<>();

	public static void setPending(UUID playerId, RTPResult result) {
		PENDING_LOCATIONS.put(playerId, result);
	}

	public static RTPResult getPending(UUID playerId) {
		return PENDING_LOCATIONS.get(playerId);
	}

	public static void clear(UUID playerId) {
		PENDING_LOCATIONS.remove(playerId);
	}
}
