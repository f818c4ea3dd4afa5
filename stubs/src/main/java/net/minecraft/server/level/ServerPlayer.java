// Stand-in for Minecraft's ServerPlayer: an online player with a position, an op level, experience
// following Minecraft's level curve, and the chat and action-bar lines it was sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    public int experienceLevel;
    public float experienceProgress;

    private final GameProfile profile;
    private final int permissionLevel;
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    private int lastActionBarTick = -2;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        // Offline-mode id: the same name always gets the same UUID.
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.permissionLevel = permissionLevel;
        this.level = level;
    }

    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public UUID getUUID() {
        return profile.id();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Component getName() {
        return Component.literal(profile.name());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), this, profile.name(), permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        String line = MinecraftServer.render(message);
        // The action bar keeps showing a text that is sent again every tick: it is printed once.
        int tick = level().getServer().getTickCount();
        // Minecraft sends every action-bar message, but this stub drops an overlay line equal to
        // the last one sent within one tick.
        boolean shown = overlay && tick - lastActionBarTick <= 1 && actionBar.get(actionBar.size() - 1).equals(line);
        if (overlay) lastActionBarTick = tick;
        if (shown) return;
        (overlay ? actionBar : chat).add(line);
        level().getServer().output("[" + profile.name() + (overlay ? "|bar] " : "] ") + line);
    }

    /**
     * The relatives set and setCamera are ignored, so coordinates are always absolute; Minecraft
     * treats the ones named in relatives as offsets.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives,
                              float yRot, float xRot, boolean setCamera) {
        moveTo(level, x, y, z, yRot, xRot);
        level.getServer().output(String.format("* %s -> %s %.1f %.1f %.1f",
                profile.name(), level.dimension().identifier(), x, y, z));
        return true;
    }

    /** Moves the player without a teleport, as walking would. */
    public void moveTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void setRemoved() {
        removed = true;
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        if (experienceLevel >= 15) return 37 + (experienceLevel - 15) * 5;
        return 7 + experienceLevel * 2;
    }

    /**
     * Negative points leave experienceProgress below zero here, whereas Minecraft's version lowers
     * levels until the progress is back in range.
     */
    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void setExperienceLevels(int level) {
        experienceLevel = level;
    }

    public void setExperiencePoints(int points) {
        experienceProgress = Math.min((float) points / getXpNeededForNextLevel(), 1.0F);
    }

    /** All experience points: the levels reached plus the progress into the next one. */
    public int totalExperiencePoints() {
        int points = 0;
        int level = experienceLevel;
        for (experienceLevel = 0; experienceLevel < level; experienceLevel++) {
            points += getXpNeededForNextLevel();
        }
        return points + Math.round(experienceProgress * getXpNeededForNextLevel());
    }
}
