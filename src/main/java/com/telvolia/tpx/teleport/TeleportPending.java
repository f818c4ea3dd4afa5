/*
 * Tracks one teleport during its warmup. Either constructor snapshots the destination pose, the
 * start time and the teleporting player's start position, so later checks compare against the
 * moment the warmup began. The movement checks and the tick-sound gate are queried while the
 * warmup runs, and complete() finishes it. complete() checks XP again, runs the optional callback,
 * teleports to the snapshotted pose, then plays success effects and may send a message. The only
 * mutable state is the last second a tick sound was allowed.
 */
package com.telvolia.tpx.teleport;

import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.particle.ParticleEffect;
import com.telvolia.tpx.sound.SoundEffect;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class TeleportPending {

    /**
     * Held as a live reference, so the movement checks read the player's current position each
     * time they are called.
     */
    private final ServerPlayer teleportingPlayer;

    // TPA specific (destination tracking). Null when teleport uses a fixed destination.
    private final UUID destinationPlayerId;

    // Final teleport location
    private final ServerLevel destinationLevel;
    /**
     * Copied once at construction. For a TPA this is where the destination player stood when the
     * warmup began, not where they are when complete() runs.
     */
    private final double destinationX;
    private final double destinationY;
    private final double destinationZ;
    private final float destinationYRot;
    private final float destinationXRot;

    /**
     * Wall-clock start. Combined with warmupSeconds, it lets a caller work out how much warmup
     * time remains; this class never compares them itself.
     */
    private final long startTimeMillis;
    private final int warmupSeconds;
    private final TeleportType type;
    private final Runnable onComplete;

    /**
     * The teleporting player's position at warmup start, the reference for
     * teleportingPlayerHasMoved().
     */
    private final double teleportingStartX;
    private final double teleportingStartY;
    private final double teleportingStartZ;

    // Destination position at warmup start, used to detect destination movement.
    private final double destinationStartX;
    private final double destinationStartY;
    private final double destinationStartZ;

    /**
     * Starts at -1, which can never equal an accepted secondsLeft because only positive values
     * pass the gate.
     */
    private int lastWarmupTickSoundSecond = -1;

    // TPA constructor — destination is the destination player's position when the warmup starts
    public TeleportPending(
            ServerPlayer teleportingPlayer,
            ServerPlayer destinationPlayer,
            int warmupSeconds,
            Runnable onComplete
    ) {
        this.teleportingPlayer = teleportingPlayer;
        // destinationPlayer must be non-null, since its UUID and position are read right away.
        this.destinationPlayerId = destinationPlayer.getUUID();

        this.destinationLevel = destinationPlayer.level();
        this.destinationX = destinationPlayer.getX();
        this.destinationY = destinationPlayer.getY();
        this.destinationZ = destinationPlayer.getZ();
        this.destinationYRot = destinationPlayer.getYRot();
        this.destinationXRot = destinationPlayer.getXRot();

        this.startTimeMillis = System.currentTimeMillis();
        this.warmupSeconds = warmupSeconds;
        this.type = TeleportType.TPA;
        this.onComplete = onComplete;

        this.teleportingStartX = teleportingPlayer.getX();
        this.teleportingStartY = teleportingPlayer.getY();
        this.teleportingStartZ = teleportingPlayer.getZ();

        // These equal destinationX..Z at this instant but are kept as a separate movement
        // reference.
        this.destinationStartX = destinationPlayer.getX();
        this.destinationStartY = destinationPlayer.getY();
        this.destinationStartZ = destinationPlayer.getZ();
    }

    // Fixed destination constructor.
    // No live player UUID; teleport always goes to the fixed destination coordinates.
    public TeleportPending(
            ServerPlayer teleportingPlayer,
            ServerLevel destinationLevel,
            double destinationX, double destinationY, double destinationZ,
            float destinationYRot, float destinationXRot,
            int warmupSeconds,
            TeleportType type,
            Runnable onComplete
    ) {
        this.teleportingPlayer = teleportingPlayer;
        this.destinationPlayerId = null;   // fixed destination, not following a player

        this.destinationLevel = destinationLevel;
        this.destinationX = destinationX;
        this.destinationY = destinationY;
        this.destinationZ = destinationZ;
        this.destinationYRot = destinationYRot;
        this.destinationXRot = destinationXRot;

        this.startTimeMillis = System.currentTimeMillis();
        this.warmupSeconds = warmupSeconds;
        this.type = type;
        this.onComplete = onComplete;

        this.teleportingStartX = teleportingPlayer.getX();
        this.teleportingStartY = teleportingPlayer.getY();
        this.teleportingStartZ = teleportingPlayer.getZ();

        // With a fixed destination, the movement reference is the target point itself, so
        // destinationPlayerHasMoved measures a given player's distance from that point.
        this.destinationStartX = destinationX;
        this.destinationStartY = destinationY;
        this.destinationStartZ = destinationZ;
    }

    public ServerPlayer getTeleportingPlayer() {
        return teleportingPlayer;
    }

    public UUID getDestinationPlayerId() {
        return destinationPlayerId;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public int getWarmupSeconds() {
        return warmupSeconds;
    }

    public TeleportType getType() {
        return type;
    }

    public boolean teleportingPlayerHasMoved() {
        return hasMoved(
                teleportingPlayer.getX(),
                teleportingPlayer.getY(),
                teleportingPlayer.getZ(),
                teleportingStartX,
                teleportingStartY,
                teleportingStartZ
        );
    }

    /**
     * Only a UUID is stored, so the caller must look up and pass the current destination player.
     */
    public boolean destinationPlayerHasMoved(ServerPlayer destinationPlayer) {
        return hasMoved(
                destinationPlayer.getX(),
                destinationPlayer.getY(),
                destinationPlayer.getZ(),
                destinationStartX,
                destinationStartY,
                destinationStartZ
        );
    }

    /**
     * Returns true at most once per distinct secondsLeft, and only for positive multiples of
     * interval. With interval 2, passing 6 gives true, 6 again gives false, 5 gives false (5 % 2 =
     * 1) and 4 gives true.
     */
    public boolean shouldPlayWarmupTickSound(int secondsLeft, int interval) {
        if (secondsLeft <= 0 || interval <= 0 || secondsLeft == lastWarmupTickSoundSecond) {
            return false;
        }

        if (secondsLeft % interval != 0) {
            return false;
        }

        // Recording the second stops repeated calls within the same second from replaying the
        // sound.
        lastWarmupTickSoundSecond = secondsLeft;
        return true;
    }

    private boolean hasMoved(
            double currentX,
            double currentY,
            double currentZ,
            double startX,
            double startY,
            double startZ
    ) {
        double dx = currentX - startX;
        double dy = currentY - startY;
        double dz = currentZ - startZ;

        // Compares squared distance so no square root is needed, and 0.25 is 0.5 blocks squared. A
        // shift of dx 0.3 and dz 0.4 gives exactly 0.25, which is not greater, so exactly half a
        // block does not count as moved.
        return (dx * dx + dy * dy + dz * dz) > 0.25D;
    }

    public boolean complete() {
        // XP is checked again at completion because it may have changed during the warmup. On
        // failure the method returns false without running the callback or teleporting.
        if (!ManagerXpCost.hasEnoughXp(teleportingPlayer, type)) {
            ManagerXpCost.sendNotEnoughXpMessage(teleportingPlayer, type);
            return false;
        }

        // The callback runs before the teleport, while the player is still at the start position;
        // a null callback is skipped.
        if (onComplete != null) onComplete.run();

        // An empty relative set makes the coordinates and rotations absolute.
        teleportingPlayer.teleportTo(
                destinationLevel, destinationX, destinationY, destinationZ,
                Set.of(),
                destinationYRot,
                destinationXRot,
                false
        );
        SoundEffect.playTeleportSuccess(teleportingPlayer, type);
        ParticleEffect.playTeleportSuccess(teleportingPlayer, type);

        // The text confirmation is sent only when both of the player's settings are on; sound and
        // particles play regardless.
        if (DataPlayerSettings.actionBarEnabled(teleportingPlayer)
                && DataPlayerSettings.detailedMessagesEnabled(teleportingPlayer)) {
            teleportingPlayer.sendSystemMessage(Messages.teleported());
        }

        return true;
    }
}
