/*
 * Defines one boolean permission node per warp permission id, from 1 to 1000, each denied unless a
 * permission handler grants it, and decides whether a player may use a given warp. Nodes are built
 * and cached in WARP_NODES when NeoForge gathers permission nodes. canUseWarp can only resolve ids
 * after that event has run; before it, every id-restricted warp is refused.
 */
package com.telvolia.tpx.warp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.TPXPermissions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

@EventBusSubscriber(modid = "tpx")
public class WarpPermissions {

    /**
     * Hard ceiling on ids; the configured maximum can narrow the usable range but never raise it
     * past this.
     */
    private static final int MAX_REGISTERED_WARP_PERMISSION_ID = 1000;
    private static final String NODE_PREFIX = "tpx.warp.";

    private static final Map<Integer, PermissionNode<Boolean>> WARP_NODES = new HashMap<>();

    @SubscribeEvent
    public static void registerNodes(PermissionGatherEvent.Nodes event) {
        // Clearing first keeps the map matching the nodes handed to the latest gather event if it
        // fires more than once.
        WARP_NODES.clear();

        // Every possible warp node is registered up front, denied by default
        for (int i = 1; i <= MAX_REGISTERED_WARP_PERMISSION_ID; i++) {
            PermissionNode<Boolean> node = new PermissionNode<>(
                "tpx",
                "warp." + i,
                PermissionTypes.BOOLEAN,
                (player, playerUUID, context) -> false
            );

            WARP_NODES.put(i, node);
            event.addNodes(node);
        }
    }

    public static boolean canUseWarp(ServerPlayer player, WarpLocation warp) {
        if (warp.opOnly()) {
            return TPXPermissions.hasPermission(player, TPXConfig.OP_WARP_PERMISSION_LEVEL.get());
        }

        // Ids of zero or below mean the warp has no restriction, which is what warps created by
        // setwarp and setopwarp start with.
        int permissionId = warp.permissionId();
        if (permissionId <= 0) {
            return true;
        }

        PermissionNode<Boolean> node = getRegisteredPermissionNode(permissionId);
        if (node == null) {
            return false;
        }

        // A cached node that the permission API does not list as registered is treated as a denial
        // rather than queried.
        if (!PermissionAPI.getRegisteredNodes().contains(node)) {
            return false;
        }

        return PermissionAPI.getPermission(player, node);
    }

    public static PermissionNode<Boolean> getRegisteredPermissionNode(int permissionId) {
        return WARP_NODES.get(permissionId);
    }

    public static String getPermissionNodeName(int permissionId) {
        return NODE_PREFIX + permissionId;
    }

    public static boolean isValidPermissionId(int permissionId) {
        return permissionId >= 1
            && permissionId <= TPXConfig.MAX_WARP_PERMISSION_ID.get()
            && permissionId <= MAX_REGISTERED_WARP_PERMISSION_ID;
    }

    public static String getPermissionNodeNameOrNone(int permissionId) {
        return permissionId <= 0 ? "" : getPermissionNodeName(permissionId);
    }
}
