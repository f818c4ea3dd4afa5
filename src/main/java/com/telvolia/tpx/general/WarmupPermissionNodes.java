/*
 * Registers one boolean permission node for each warmup type and each whole second from 0 to the
 * cap, named warmup.<type>.<seconds> under the tpx namespace, and keeps them for lookup. The map
 * is filled only when the permission gather event fires, so lookups before then return null. Each
 * node defaults to false, leaving grants to the permission handler.
 */
package com.telvolia.tpx.general;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

@EventBusSubscriber(modid = "tpx")
public class WarmupPermissionNodes {

    public static final int MAX_REGISTERED_WARMUP_PERMISSION = 300;

    private static final Map<String, Map<Integer, PermissionNode<Boolean>>> WARMUP_NODES =
            new HashMap<>();

    private static final String[] WARMUP_TYPES = {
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
        for (String warmupType : WARMUP_TYPES) {
            Map<Integer, PermissionNode<Boolean>> typeNodes = new HashMap<>();

            // Both ends of 0..300 are included, giving 7 × 301 = 2107 nodes across the seven
            // types.
            for (int seconds = 0; seconds <= MAX_REGISTERED_WARMUP_PERMISSION; seconds++) {
                PermissionNode<Boolean> node = new PermissionNode<>(
                        "tpx",
                        "warmup." + warmupType + "." + seconds,
                        PermissionTypes.BOOLEAN,
                        (player, playerUUID, context) -> false
                );

                typeNodes.put(seconds, node);
                event.addNodes(node);
            }

            WARMUP_NODES.put(warmupType, typeNodes);
        }
    }

    /**
     * Returns null for a type not in WARMUP_TYPES or for seconds outside 0..300, e.g.
     * getWarmupNode("tpa", 301).
     */
    public static PermissionNode<Boolean> getWarmupNode(String warmupType, int seconds) {
        Map<Integer, PermissionNode<Boolean>> typeNodes = WARMUP_NODES.get(warmupType);

        if (typeNodes == null) {
            return null;
        }

        return typeNodes.get(seconds);
    }
}
