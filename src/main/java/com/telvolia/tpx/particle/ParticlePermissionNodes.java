/*
 * Registers a boolean permission node under the "tpx" namespace for each of seven particle
 * categories and each id from 1 to 1000 when NeoForge gathers permission nodes. It also caches the
 * nodes by category and id for getParticleNode. A lookup returns null before registration has run,
 * for an unknown category, or for an id outside 1 to 1000.
 */
package com.telvolia.tpx.particle;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

@EventBusSubscriber(modid = "tpx")
public class ParticlePermissionNodes {

	private static final Map<String, Map<Integer, PermissionNode<Boolean>>> PARTICLE_NODES =
			new HashMap<>();

	private static final String[] PARTICLE_TYPES = {
			"tpa",
			"home",
			"spawn",
			"back",
			"rtp",
			"deathpoint",
			"warp"
	};

	@SubscribeEvent
	public static void registerNodes(PermissionGatherEvent.Nodes event) {
		// Clearing first means each gather event rebuilds the cache from the same node objects it
		// hands to the event.
		PARTICLE_NODES.clear();

		for (String type : PARTICLE_TYPES) {
			Map<Integer, PermissionNode<Boolean>> typeNodes = new HashMap<>();

			for (int i = 1; i <= 1000; i++) {
				// For example, type "home" with i = 5 yields node "particle.home.5", and its
				// default resolver denies every player.
				PermissionNode<Boolean> node = new PermissionNode<>(
						"tpx",
						"particle." + type + "." + i,
						PermissionTypes.BOOLEAN,
						(player, playerUUID, context) -> false
				);

				typeNodes.put(i, node);
				event.addNodes(node);
			}

			PARTICLE_NODES.put(type, typeNodes);
		}
	}

	public static PermissionNode<Boolean> getParticleNode(String type, int particleId) {
		Map<Integer, PermissionNode<Boolean>> typeNodes = PARTICLE_NODES.get(type);

		if (typeNodes == null) {
			return null;
		}

		return typeNodes.get(particleId);
	}
}
