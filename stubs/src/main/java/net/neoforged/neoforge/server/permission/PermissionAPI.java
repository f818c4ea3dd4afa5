// Stand-in for NeoForge's PermissionAPI: the gathered nodes, and grants as a permissions mod would give
// them (a granted boolean node is true; otherwise the node's default resolver decides).
package net.neoforged.neoforge.server.permission;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

public final class PermissionAPI {
    private static final Set<PermissionNode<?>> NODES = new HashSet<>();
    private static final Map<UUID, Set<String>> GRANTS = new HashMap<>();

    private PermissionAPI() {
    }

    public static Collection<PermissionNode<?>> getRegisteredNodes() {
        return Collections.unmodifiableSet(NODES);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node) {
        if (node.getType() == PermissionTypes.BOOLEAN
                && GRANTS.getOrDefault(player.getUUID(), Set.of()).contains(node.getNodeName())) {
            return (T) Boolean.TRUE;
        }
        return node.getDefaultResolver().resolve(player, player.getUUID());
    }

    /** Called by the stand-in server with the nodes of PermissionGatherEvent.Nodes. */
    public static void initializeNodes(Collection<PermissionNode<?>> nodes) {
        NODES.clear();
        NODES.addAll(nodes);
    }

    public static void grant(UUID playerId, String nodeName) {
        GRANTS.computeIfAbsent(playerId, id -> new HashSet<>()).add(nodeName);
    }
}
