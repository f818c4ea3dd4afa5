// Stand-in for NeoForge's PermissionGatherEvent: mods add their permission nodes to it at server start.
package net.neoforged.neoforge.server.permission.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public abstract class PermissionGatherEvent extends Event {
    public static class Nodes extends PermissionGatherEvent {
        private final List<PermissionNode<?>> nodes = new ArrayList<>();

        public void addNodes(PermissionNode<?>... added) {
            Collections.addAll(nodes, added);
        }

        public List<PermissionNode<?>> getNodes() {
            return nodes;
        }
    }
}
