package com.telvolia.tpx.teleport;

import com.telvolia.tpx.back.BackLocation;
import com.telvolia.tpx.back.BackManager;
import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.deathpoint.DeathPointLocation;
import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.home.HomeLocation;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerWarmup;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.particle.ParticleEffect;
import com.telvolia.tpx.sound.SoundEffect;
import com.telvolia.tpx.spawn.SpawnLocation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Manages all pending teleports, processes warmup and movement cancellation,
 * and executes the actual teleportation.
 *
 * The main teleport flow is:
 * 1. A start method creates a TeleportPending object.
 * 2. startPendingTeleport(...) stores it as a pending teleport.
 * 3. tick(server) is called every server tick.
 * 4. tick(server) checks whether the warmup period has finished.
 * 5. If cancellation is enabled and the player moved too much, the teleport is cancelled.
 * 6. If warmup finishes successfully, complete() teleports the player.
 */
public class TeleportManager {

    /**
     * Stores active teleports waiting to finish their warmup.
     *
     * Key: teleporting player's UUID.
     * Value: warmup/movement tracking data.
     */
    private static final Map<UUID, TeleportPending> PENDING_TELEPORTS = new HashMap<>();

    /**
     * Start a TPA teleport from one player to another.
     *
     * teleportingPlayer is the player who will move.
     * destinationPlayer is the player they are being sent to.
     */
    public static boolean startTeleport(ServerPlayer teleportingPlayer,
                                         ServerPlayer destinationPlayer) {
        // Checked here at request time and again in tick, since either player can change dimension
        // during the warmup.
        if (!TPXConfig.ALLOW_CROSS_DIMENSION.get()
                && teleportingPlayer.level() != destinationPlayer.level()) {
            teleportingPlayer.sendSystemMessage(Messages.crossDimensionDisabled());
            return false;
        }

        // The same value goes into the pending entry and into startPendingTeleport, where zero or
        // less completes at once.
        int warmupSeconds = ManagerWarmup.getWarmupSeconds(teleportingPlayer, TeleportType.TPA);

        TeleportPending pending = new TeleportPending(
                teleportingPlayer,
                destinationPlayer,
                warmupSeconds,
                () -> {
                    // This callback runs only when the teleport completes. A refused or cancelled
                    // TPA saves no back point and charges no XP.
                    BackManager.saveBackLocation(teleportingPlayer);
                    ManagerXpCost.chargeXp(teleportingPlayer, TeleportType.TPA);
                }
        );

        return startPendingTeleport(teleportingPlayer, pending, warmupSeconds);
    }

    /**
     * Start a /home teleport.
     */
    public static boolean startHomeTeleport(ServerPlayer player, HomeLocation home) {
        /*
         * Minecraft needs a ResourceKey<Level> when it wants to look up a real ServerLevel.
         */
        ResourceKey<Level> dimensionKey =
                ResourceKey.create(Registries.DIMENSION, home.getDimensionId());

        // getLevel returns null when no level with that key is loaded, for instance a dimension
        // removed after the home was saved.
        ServerLevel destinationLevel =
                player.level().getServer().getLevel(dimensionKey);

        if (destinationLevel == null) {
            player.sendSystemMessage(Messages.homeDimensionNotFound());
            return false;
        }

        /*
         * If cross-dimension teleportation is disabled, the player can only teleport home in the same dimension they are already standing in.
         */
        if (!TPXConfig.HOME_ALLOW_CROSS_DIMENSION.get()
                && player.level() != destinationLevel) {
            player.sendSystemMessage(Messages.crossDimensionDisabled());
            return false;
        }

        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.HOME);

        // Stored coordinates are used unchanged. RTP and warp add 0.5 because they start from a
        // BlockPos.
        TeleportPending pending = new TeleportPending(
                player,
                destinationLevel,
                home.getX(),
                home.getY(),
                home.getZ(),
                home.getYRot(),
                home.getXRot(),
                warmupSeconds,
                TeleportType.HOME,
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.HOME);
                    ManagerCooldown.setHomeCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Start a /spawn teleport.
     *
     * Uses the server-wide spawn point. Called by SpawnCommand.
     *
     * @param player The player using /spawn.
     * @param spawn  The saved spawn location to teleport to.
     * @return true if a pending warmup teleport was started or an instant teleport
     *         completed; false if it was blocked or failed.
     */
    public static boolean startSpawnTeleport(ServerPlayer player, SpawnLocation spawn) {
        // Convert the stored dimension id into a ResourceKey for server level lookup.
        ResourceKey<Level> dimensionKey =
                ResourceKey.create(Registries.DIMENSION, spawn.getDimensionId());

        ServerLevel destinationLevel = player.level()
                .getServer()
                .getLevel(dimensionKey);

        // A spawn saved in a dimension that is no longer loaded is caught here. SpawnCommand only
        // checks that a spawn exists.
        if (destinationLevel == null) {
            player.sendSystemMessage(Messages.spawnDimensionNotFound());
            return false;
        }

        // If cross-dimension travel is disabled, the spawn dimension must match the player's current one.
        if (!TPXConfig.SPAWN_ALLOW_CROSS_DIMENSION.get()
                && player.level() != destinationLevel) {
            player.sendSystemMessage(Messages.crossDimensionDisabled());
            return false;
        }

        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.SPAWN);

        TeleportPending pending = new TeleportPending(
                player,
                destinationLevel,
                spawn.getX(),
                spawn.getY(),
                spawn.getZ(),
                spawn.getYRot(),
                spawn.getXRot(),
                warmupSeconds,
                TeleportType.SPAWN,
                // onComplete: save back, charge xp, set spawn cooldown.
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.SPAWN);
                    ManagerCooldown.setSpawnCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Start an /rtp teleport.
     */
    public static boolean startRtpTeleport(ServerPlayer player,
                                            ServerLevel destinationLevel,
                                            BlockPos destinationPos) {
        /*
         * RTP does not check cross-dimension settings here; the destination level is supplied by the caller.
         */
        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.RTP);

        // The destination level comes from the caller, so no cross-dimension setting is applied to
        // RTP.
        TeleportPending pending = new TeleportPending(
                player,
                destinationLevel,
                destinationPos.getX() + 0.5,
                destinationPos.getY(),
                destinationPos.getZ() + 0.5,
                player.getYRot(),
                player.getXRot(),
                warmupSeconds,
                TeleportType.RTP,
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.RTP);
                    ManagerCooldown.setRtpCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Start a /warp teleport.
     */
    public static boolean startWarpTeleport(ServerPlayer player,
                                             ServerLevel destinationLevel,
                                             BlockPos destinationPos,
                                             float yaw,
                                             float pitch) {
        // Like RTP, warp applies no cross-dimension setting here; the level comes from the caller.
        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.WARP);

        TeleportPending pending = new TeleportPending(
                player, destinationLevel,
                destinationPos.getX() + 0.5, destinationPos.getY(), destinationPos.getZ() + 0.5,
                yaw, pitch, warmupSeconds,
                TeleportType.WARP,
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.WARP);
                    ManagerCooldown.setWarpCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Adds a teleport to the pending teleport system.
     *
     * If warmup is 0, the teleport completes immediately.
     * Otherwise, it waits for tick(server) to finish the countdown.
     */
    private static boolean startPendingTeleport(ServerPlayer player,
                                             TeleportPending pending,
                                             int warmupSeconds) {
        // One pending teleport per player, of any type. A second start is refused rather than
        // replacing the first, so the first keeps its start time and callback. The map is a plain
        // HashMap with no locking, so every access must stay on the server thread.
        if (PENDING_TELEPORTS.containsKey(player.getUUID())) {
            player.sendSystemMessage(Messages.teleportAlreadyPending());
            return false;
        }

        // Stored before the instant path too. This keeps hasPendingTeleport true while complete()
        // runs, so a start reached from inside it is refused.
        PENDING_TELEPORTS.put(player.getUUID(), pending);

        /*
         * If warmup is disabled, skip the waiting system and complete immediately.
         */
        if (warmupSeconds <= 0) {
            // Negative values also take this path and complete instantly. The entry is removed
            // whatever complete() returns.
            boolean completed = pending.complete();
            PENDING_TELEPORTS.remove(player.getUUID());
            return completed;
        }

        // Start effects and the first countdown message belong only to warmups; an instant
        // teleport gets neither.
        SoundEffect.playTeleportStart(player, pending.getType());
        ParticleEffect.playTeleportStart(player, pending.getType());
        // Only show the warmup countdown message to players who have opted in.
        if (DataPlayerSettings.actionBarEnabled(player)
                && DataPlayerSettings.warmupCountdownEnabled(player)) {
            // The true flag sends the text to the action bar instead of chat.
            player.sendSystemMessage(Messages.warmup(pending.getType(), warmupSeconds), true);
        }
        // true means the warmup has started, not that the player has moved yet.
        return true;
    }

    /**
     * Called once per server tick.
     *
     * This method checks every pending teleport and decides whether to:
     * 1. Cancel it because the destination is gone.
     * 2. Cancel it because a player moved too much.
     * 3. Complete it because warmup is finished.
     * 4. Leave it alone while warmup is still running.
     */
    public static void tick(MinecraftServer server) {
        // Entries are removed only through the iterator. Removing from the map directly inside
        // this loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TeleportPending>> iterator =
                PENDING_TELEPORTS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, TeleportPending> entry = iterator.next();
            TeleportPending pending = entry.getValue();

            ServerPlayer teleportingPlayer = pending.getTeleportingPlayer();

            // Resolved by UUID on every tick, so a destination player who logged out comes back as
            // null.
            ServerPlayer destinationPlayer =
                    pending.getDestinationPlayerId() == null
                            ? null
                            : server.getPlayerList().getPlayer(pending.getDestinationPlayerId());

            /*
             * Remove invalid pending teleports.
             */
            if (teleportingPlayer == null || teleportingPlayer.isRemoved() || !teleportingPlayer.isAlive()) {
                // Removed silently, since the teleporting player is gone or dead and there is no
                // one to show effects or a message to.
                iterator.remove();
                continue;
            }

            // Only entries with a destination player id can fail here; of the start methods shown,
            // only startTeleport builds one.
            if (pending.getDestinationPlayerId() != null
                    && (destinationPlayer == null
                    || destinationPlayer.isRemoved()
                    || !destinationPlayer.isAlive())) {
                SoundEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                teleportingPlayer.sendSystemMessage(Messages.destinationUnavailable());
                iterator.remove();
                continue;
            }

            /*
             * If cross-dimension teleportation is disabled, cancel if the
             * teleporting player and destination player are no longer in
             * the same dimension.
             */
            if (destinationPlayer != null
                    && !TPXConfig.ALLOW_CROSS_DIMENSION.get()
                    && teleportingPlayer.level() != destinationPlayer.level()) {
                SoundEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                teleportingPlayer.sendSystemMessage(Messages.crossDimensionDisabled());
                iterator.remove();
                continue;
            }

            /*
             * Cancel if the teleporting player moved too far.
             * This only happens if the teleport type's cancel-on-move
             * config is enabled.
             */
            if (shouldCancelTeleportingPlayerOnMove(pending)
                    && pending.teleportingPlayerHasMoved()) {
                SoundEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                teleportingPlayer.sendSystemMessage(Messages.teleportCancelledMove());
                iterator.remove();
                continue;
            }

            /*
             * Cancel if the destination player moved too far.
             * Only TPA uses this and only if the destination-player
             * cancellation config is enabled.
             */
            if (destinationPlayer != null
                    && shouldCancelDestinationPlayerOnMove(pending)
                    && pending.destinationPlayerHasMoved(destinationPlayer)) {
                // Both players get cancel effects but different messages. The sender learns the
                // target moved; the target learns their own movement cancelled it.
                SoundEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                SoundEffect.playTeleportCancel(destinationPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(destinationPlayer, pending.getType());
                teleportingPlayer.sendSystemMessage(Messages.destinationMoved());
                destinationPlayer.sendSystemMessage(Messages.teleportCancelledMove());
                iterator.remove();
                continue;
            }

            /*
             * Calculate how much warmup time remains in whole seconds.
             */
            long elapsedMillis = System.currentTimeMillis() - pending.getStartTimeMillis();
            int elapsedSeconds = (int) (elapsedMillis / 1000L);
            int secondsLeft = pending.getWarmupSeconds() - elapsedSeconds;

            if (secondsLeft > 0) {
                int tickInterval = TPXConfig.SOUND_WARMUP_TICK_INTERVAL_SECONDS.get();

                // Called on every tick while time remains. The interval is passed through so the
                // pending entry decides which seconds get a sound.
                if (pending.shouldPlayWarmupTickSound(secondsLeft, tickInterval)) {
                    SoundEffect.playWarmupTick(teleportingPlayer, pending.getType());
                }

                // Send countdown message to players who have opted in.
                if (DataPlayerSettings.actionBarEnabled(teleportingPlayer)
                        && DataPlayerSettings.warmupCountdownEnabled(teleportingPlayer)) {
                    // Resent every tick, so the action bar text stays up until completion or
                    // cancellation.
                    teleportingPlayer.sendSystemMessage(Messages.warmup(pending.getType(), secondsLeft), true);
                }
                continue;
            }

            /*
             * Warmup is finished, so teleport the player to the destination.
             */
            pending.complete();
            iterator.remove();
        }
    }

    /**
     * Cancel pending teleports if the relevant player takes damage.
     *
     * For TPA:
     * - CANCEL_TELEPORTING_PLAYER_ON_DAMAGE controls whether the sender is cancelled.
     * - CANCEL_DESTINATION_PLAYER_ON_DAMAGE controls whether the destination player is cancelled.
     *
     * For non-TPA teleports:
     * - The matching TELEPORTTYPE_CANCEL_ON_DAMAGE setting controls whether the teleporting player is cancelled.
     */
    public static void cancelForDamage(ServerPlayer damagedPlayer) {
        Iterator<Map.Entry<UUID, TeleportPending>> iterator =
                PENDING_TELEPORTS.entrySet().iterator();

        // Every entry is examined. One hit can cancel the damaged player's own teleport and also
        // any TPA teleports aimed at them.
        while (iterator.hasNext()) {
            Map.Entry<UUID, TeleportPending> entry = iterator.next();
            TeleportPending pending = entry.getValue();

            ServerPlayer teleportingPlayer = pending.getTeleportingPlayer();

            /*
             * Check whether the damaged player is the player being teleported.
             */
            if (shouldCancelTeleportingPlayerOnDamage(pending)
                    && teleportingPlayer.getUUID().equals(damagedPlayer.getUUID())) {
                // continue skips the destination check for an entry already cancelled as the
                // player's own.
                SoundEffect.playTeleportCancel(damagedPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(damagedPlayer, pending.getType());
                damagedPlayer.sendSystemMessage(Messages.teleportCancelledDamage());
                iterator.remove();
                continue;
            }

            /*
             * Check whether the damaged player is the destination
             * player. If so, cancel the teleport because the player
             * they were going to is no longer in the expected state.
             */
            if (pending.getDestinationPlayerId() != null
                    && shouldCancelDestinationPlayerOnDamage(pending)
                    && pending.getDestinationPlayerId().equals(damagedPlayer.getUUID())) {
                // Only TPA entries reach here, because shouldCancelDestinationPlayerOnDamage is
                // false for every other type.
                SoundEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(teleportingPlayer, pending.getType());
                SoundEffect.playTeleportCancel(damagedPlayer, pending.getType());
                ParticleEffect.playTeleportCancel(damagedPlayer, pending.getType());
                teleportingPlayer.sendSystemMessage(Messages.destinationTookDamage());
                damagedPlayer.sendSystemMessage(Messages.teleportCancelledDamage());
                iterator.remove();
            }
        }
    }

    /**
     * Start a /back teleport.
     */
    public static boolean startBackTeleport(ServerPlayer player, BackLocation backLocation) {
        // Convert the stored dimension id into a ResourceKey for server level lookup.
        ResourceKey<Level> dimensionKey =
                ResourceKey.create(Registries.DIMENSION, backLocation.getDimensionId());

        ServerLevel destinationLevel = player.level()
                .getServer()
                .getLevel(dimensionKey);

        if (destinationLevel == null) {
            // The dimension this back point belongs to is not loaded or does not exist.
            player.sendSystemMessage(Messages.backDimensionNotFound());
            return false;
        }

        // If cross-dimension travel is disabled, the back point must be in the same dimension.
        if (!TPXConfig.BACK_ALLOW_CROSS_DIMENSION.get()
                && player.level() != destinationLevel) {
            player.sendSystemMessage(Messages.crossDimensionDisabled());
            return false;
        }

        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.BACK);

        TeleportPending pending = new TeleportPending(
                player,
                destinationLevel,
                backLocation.getX(),
                backLocation.getY(),
                backLocation.getZ(),
                backLocation.getYRot(),
                backLocation.getXRot(),
                warmupSeconds,
                TeleportType.BACK,
                // onComplete: save the back point first, then charge and cool down.
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.BACK);
                    ManagerCooldown.setBackCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Start a teleport to the player's last death location.
     *
     * Uses the existing pending/warmup system. On completion: saves a back point,
     * charges XP, and starts the DeathPoint-specific cooldown.
     *
     * @param player The player teleporting to their death point.
     * @param deathPoint The saved death location to teleport to.
     * @return true if a pending warmup teleport was started or an instant teleport completed.
     */
    public static boolean startDeathPointTeleport(ServerPlayer player,
                                                   DeathPointLocation deathPoint) {
        // Convert the stored dimension id into a ResourceKey for server level lookup.
        ResourceKey<Level> dimensionKey =
                ResourceKey.create(Registries.DIMENSION, deathPoint.getDimensionId());

        ServerLevel destinationLevel = player.level()
                .getServer()
                .getLevel(dimensionKey);

        if (destinationLevel == null) {
            // The dimension the death occurred in is no longer loaded or has been removed.
            player.sendSystemMessage(Messages.deathPointDimensionNotFound());
            return false;
        }

        // If cross-dimension travel is disabled, the death point must be in the same dimension.
        if (!TPXConfig.DEATH_POINT_ALLOW_CROSS_DIMENSION.get()
                && player.level() != destinationLevel) {
            player.sendSystemMessage(Messages.crossDimensionDisabled());
            return false;
        }

        int warmupSeconds = ManagerWarmup.getWarmupSeconds(player, TeleportType.DEATH_POINT);

        TeleportPending pending = new TeleportPending(
                player,
                destinationLevel,
                deathPoint.getX(),
                deathPoint.getY(),
                deathPoint.getZ(),
                deathPoint.getYRot(),
                deathPoint.getXRot(),
                warmupSeconds,
                TeleportType.DEATH_POINT,
                // onComplete: save a back point first, then charge XP and start the death point cooldown.
                () -> {
                    BackManager.saveBackLocation(player);
                    ManagerXpCost.chargeXp(player, TeleportType.DEATH_POINT);
                    ManagerCooldown.setDeathPointCooldown(player.getUUID());
                }
        );

        return startPendingTeleport(player, pending, warmupSeconds);
    }

    /**
     * Reads whether the specific teleport type should be cancelled when the teleporting player moves.
     */
    private static boolean shouldCancelTeleportingPlayerOnMove(TeleportPending pending) {
        // The switch expression has no default. Adding a TeleportType constant stops compilation
        // until a case is added here and in the damage switch below.
        return switch (pending.getType()) {
            case TPA -> TPXConfig.CANCEL_TELEPORTING_PLAYER_ON_MOVE.get();
            case HOME -> TPXConfig.HOME_CANCEL_ON_MOVE.get();
            case SPAWN -> TPXConfig.SPAWN_CANCEL_ON_MOVE.get();
            case BACK -> TPXConfig.BACK_CANCEL_ON_MOVE.get();
            case RTP -> TPXConfig.RTP_CANCEL_ON_MOVE.get();
            case DEATH_POINT -> TPXConfig.DEATH_POINT_CANCEL_ON_MOVE.get();
            case WARP -> TPXConfig.WARP_CANCEL_ON_MOVE.get();
        };
    }

    /**
     * Reads whether the specific teleport type should be cancelled when the teleporting player takes damage.
     */
    private static boolean shouldCancelTeleportingPlayerOnDamage(TeleportPending pending) {
        return switch (pending.getType()) {
            case TPA -> TPXConfig.CANCEL_TELEPORTING_PLAYER_ON_DAMAGE.get();
            case HOME -> TPXConfig.HOME_CANCEL_ON_DAMAGE.get();
            case SPAWN -> TPXConfig.SPAWN_CANCEL_ON_DAMAGE.get();
            case BACK -> TPXConfig.BACK_CANCEL_ON_DAMAGE.get();
            case RTP -> TPXConfig.RTP_CANCEL_ON_DAMAGE.get();
            case DEATH_POINT -> TPXConfig.DEATH_POINT_CANCEL_ON_DAMAGE.get();
            case WARP -> TPXConfig.WARP_CANCEL_ON_DAMAGE.get();
        };
    }

    /**
     * Reads whether the TPA destination player should be cancelled when they move.
     */
    private static boolean shouldCancelDestinationPlayerOnMove(TeleportPending pending) {
        // Non-TPA types return false whatever the config says, since they have no destination
        // player to watch.
        return pending.getType() == TeleportType.TPA
                && TPXConfig.CANCEL_DESTINATION_PLAYER_ON_MOVE.get();
    }

    /**
     * Reads whether the TPA destination player should be cancelled when they take damage.
     */
    private static boolean shouldCancelDestinationPlayerOnDamage(TeleportPending pending) {
        return pending.getType() == TeleportType.TPA
                && TPXConfig.CANCEL_DESTINATION_PLAYER_ON_DAMAGE.get();
    }

    /**
     * Check whether the player already has a pending teleport.
     */
    public static boolean hasPendingTeleport(ServerPlayer player) {
        // An instant teleport is in the map only while complete() runs. Outside that, this
        // reflects warmups in progress.
        return PENDING_TELEPORTS.containsKey(player.getUUID());
    }

}
