/*
 * Registers boolean permission nodes named sound.<type>.<slot> under the tpx namespace, for seven
 * teleport types and slots 1 to 1000. It keeps them in a map so SoundEffect can look a node up by
 * type and slot. The map is filled only when NeoForge fires the permission gather event, so
 * lookups made before then return null.
 */
package com.telvolia.tpx.sound;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

@EventBusSubscriber(modid = "tpx")
public class SoundPermissionNodes {

    private static final String[] TELEPORT_TYPES = {
            "tpa",
            "home",
            "spawn",
            "back",
            "rtp",
            "deathpoint",
            "warp"
    };

    /**
     * Maps a type string to slot number to node, and is rebuilt on each gather event.
     */
    private static final Map<String, Map<Integer, PermissionNode<Boolean>>> SOUND_NODES = new HashMap<>();

    @SubscribeEvent
    public static void registerNodes(PermissionGatherEvent.Nodes event) {
        // Cleared so the map holds only the nodes created by the latest gather.
        SOUND_NODES.clear();

        for (String teleportType : TELEPORT_TYPES) {
            Map<Integer, PermissionNode<Boolean>> nodesById = new HashMap<>();

            for (int i = 1; i <= 1000; i++) {
                // The default resolver denies every player, so a slot is granted only through a
                // permission handler. Seven types times 1000 slots gives 7000 nodes.
                PermissionNode<Boolean> node = new PermissionNode<>(
                        "tpx",
                        "sound." + teleportType + "." + i,
                        PermissionTypes.BOOLEAN,
                        (player, playerUUID, context) -> false
                );

                nodesById.put(i, node);
                event.addNodes(node);
            }

            SOUND_NODES.put(teleportType, nodesById);
        }
    }

    /**
     * Returns null for an unknown type or a slot outside 1 to 1000.
     */
    public static PermissionNode<Boolean> getSoundNode(String teleportType, int soundId) {
        Map<Integer, PermissionNode<Boolean>> nodesById = SOUND_NODES.get(teleportType);

        if (nodesById == null) {
            return null;
        }

        return nodesById.get(soundId);
    }
}
