// Stand-in for Minecraft's PermissionCheck: passes when a source's op level reaches the required level.
package net.minecraft.server.permissions;

public record PermissionCheck(int requiredLevel) {
    public boolean check(int permissionLevel) {
        return permissionLevel >= requiredLevel;
    }
}
