/*
 * Registers one boolean permission node for each teleport type and each XP amount from 0 to 10000
 * when the permission gather event fires. It keeps the nodes in a per-type lookup so other code
 * can fetch a node by type name and amount. A lookup returns null before registration has run, for
 * an unknown type, or for an amount outside the registered range.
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
public class XpCostPermissionNodes {
    /**
     * Inclusive upper bound: seven types times amounts 0 through 10000 gives 7 × 10001 = 70007
     * registered nodes.
     */
    public static final int MAX_REGISTERED_XP_COST_PERMISSION = 10000;
    /**
     * Filled only by registerNodes; the outer key is the type string, the inner key the XP amount.
     */
    private static final Map<String, Map<Integer, PermissionNode<Boolean>>> XP_COST_NODES = new HashMap<>();
    private static final String[] XP_COST_TYPES = {"tpa", "home", "spawn", "back", "rtp", "deathpoint", "warp"};
    
    // Registers one boolean node per teleport type and XP amount, denied by default
    @SubscribeEvent
    public static void registerNodes(PermissionGatherEvent.Nodes event) {
        for (String type : XP_COST_TYPES) {
            Map<Integer, PermissionNode<Boolean>> typeNodes = new HashMap<>();
            for (int xp = 0; xp <= MAX_REGISTERED_XP_COST_PERMISSION; xp++) {
                PermissionNode<Boolean> node = new PermissionNode<>(
                    "tpx",
                    "xpcost." + type + "." + xp,
                    PermissionTypes.BOOLEAN,
                    (player, playerUUID, context) -> false
                );
                typeNodes.put(xp, node);
                event.addNodes(node);
            }
            XP_COST_NODES.put(type, typeNodes);
        }
    }
    
    public static PermissionNode<Boolean> getXpCostNode(String type, int xp) {
        Map<Integer, PermissionNode<Boolean>> typeNodes = XP_COST_NODES.get(type);
        if (typeNodes == null) {
            return null;
        }
        return typeNodes.get(xp);
    }
}
