/*
 * Registers one boolean permission node for each cooldown type and each whole second from 0 to the
 * cap, named cooldown.<type>.<seconds> under the tpx namespace, and keeps them for lookup. The map
 * is filled only when the permission gather event fires, so lookups before then return null. Every
 * node defaults to false, so a player holds one only if a permission handler grants it.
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
public class CooldownPermissionNodes {

    public static final int MAX_REGISTERED_COOLDOWN_PERMISSION = 3600;

    private static final Map<String, Map<Integer, PermissionNode<Boolean>>> COOLDOWN_NODES =
            new HashMap<>();

    private static final String[] COOLDOWN_TYPES = {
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
        for (String cooldownType : COOLDOWN_TYPES) {
            Map<Integer, PermissionNode<Boolean>> typeNodes = new HashMap<>();

            // Both ends of 0..3600 are included, so the seven types give 7 × 3601 = 25207 nodes.
            for (int seconds = 0; seconds <= MAX_REGISTERED_COOLDOWN_PERMISSION; seconds++) {
                PermissionNode<Boolean> node = new PermissionNode<>(
                        "tpx",
                        "cooldown." + cooldownType + "." + seconds,
                        PermissionTypes.BOOLEAN,
                        (player, playerUUID, context) -> false
                );

                typeNodes.put(seconds, node);
                event.addNodes(node);
            }

            COOLDOWN_NODES.put(cooldownType, typeNodes);
        }
    }

    /**
     * Returns null for an unknown type or for seconds outside
     * 0..MAX_REGISTERED_COOLDOWN_PERMISSION, e.g. getCooldownNode("home", 3601).
     */
    public static PermissionNode<Boolean> getCooldownNode(String cooldownType, int seconds) {
        Map<Integer, PermissionNode<Boolean>> typeNodes = COOLDOWN_NODES.get(cooldownType);

        if (typeNodes == null) {
            return null;
        }

        return typeNodes.get(seconds);
    }
}
