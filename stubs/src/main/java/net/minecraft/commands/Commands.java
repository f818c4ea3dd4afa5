// Stand-in for Minecraft's Commands: node builders and the op-level checks.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.server.permissions.PermissionCheck;

public final class Commands {
    public static final PermissionCheck LEVEL_ALL = new PermissionCheck(0);
    public static final PermissionCheck LEVEL_MODERATORS = new PermissionCheck(1);
    public static final PermissionCheck LEVEL_GAMEMASTERS = new PermissionCheck(2);
    public static final PermissionCheck LEVEL_ADMINS = new PermissionCheck(3);
    public static final PermissionCheck LEVEL_OWNERS = new PermissionCheck(4);

    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
