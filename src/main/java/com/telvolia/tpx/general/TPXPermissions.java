/*
 * Turns a numeric permission level into the server's named permission checks, so callers can test
 * a command source or a player against a plain int.
 */
package com.telvolia.tpx.general;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionCheck;

public final class TPXPermissions {

    private TPXPermissions() {
    }

    public static boolean hasPermission(CommandSourceStack source, int level) {
        return permissionCheck(level).check(source.permissions());
    }

    public static boolean hasPermission(ServerPlayer player, int level) {
        return hasPermission(player.createCommandSourceStack(), level);
    }

    /**
     * Only 0 to 3 have their own case. 4 and every other value, negatives included, require owner
     * level.
     */
    private static PermissionCheck permissionCheck(int level) {
        return switch (level) {
            case 0 -> Commands.LEVEL_ALL;
            case 1 -> Commands.LEVEL_MODERATORS;
            case 2 -> Commands.LEVEL_GAMEMASTERS;
            case 3 -> Commands.LEVEL_ADMINS;
            default -> Commands.LEVEL_OWNERS;
        };
    }
}
