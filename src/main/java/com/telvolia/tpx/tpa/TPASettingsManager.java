/*
 * Static pass-throughs that fetch the server's TPASettingsSavedData on every call and delegate the
 * per-player TPA disabled check and toggle to it.
 */
package com.telvolia.tpx.tpa;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class TPASettingsManager {

    public static boolean isTpaDisabled(MinecraftServer server, UUID playerId) {
        TPASettingsSavedData data = TPASettingsSavedData.get(server);
        return data.isTpaDisabled(playerId);
    }

    public static boolean toggleTpa(MinecraftServer server, UUID playerId) {
        TPASettingsSavedData data = TPASettingsSavedData.get(server);
        return data.toggleTpa(playerId);
    }
}
