/*
 * Registers the boolean permission nodes homes.1 through homes.1000 under the tpx namespace when
 * the permission gather event fires. It keeps them by amount so HomeLimitManager can test each
 * one. Every node defaults to false, so a player gains a higher home limit only when a permission
 * handler grants the node.
 */
package com.telvolia.tpx.home;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

@EventBusSubscriber(modid = "tpx")
public class HomePermissionNodes {
    /**
     * Inclusive upper bound on amounts; HomeLimitManager caps its downward scan at this value.
     */
    public static final int MAX_REGISTERED_HOME_PERMISSION = 1000;
    private static final Map<Integer, PermissionNode<Boolean>> HOME_LIMIT_NODES = new HashMap<>();

    // Registers homes.1 .. homes.N limit nodes, denied by default
    @SubscribeEvent
    public static void registerNodes(PermissionGatherEvent.Nodes event) {
        for (int amount = 1; amount <= MAX_REGISTERED_HOME_PERMISSION; amount++) {
            PermissionNode<Boolean> node = new PermissionNode<>(
                "tpx",
                "homes." + amount,
                PermissionTypes.BOOLEAN,
                (player, playerUUID, context) -> false
            );
            HOME_LIMIT_NODES.put(amount, node);
            event.addNodes(node);
        }
    }

    public static PermissionNode<Boolean> getHomeLimitNode(int amount) {
        // Returns null for amounts below 1, above the bound, or before registration has filled the
        // map.
        return HOME_LIMIT_NODES.get(amount);
    }
}
