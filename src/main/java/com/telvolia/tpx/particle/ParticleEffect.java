/*
 * Plays server-side particle effects around a player at the start, success or cancel of a
 * teleport. The three public entry points go through play, which checks the global and per-player
 * switches. It then resolves an effect id, either the value configured for that teleport type and
 * stage or the highest permitted override. The id becomes a Particle record read from a config
 * slot, or the built-in default. The record's shape type then picks a generator that computes
 * positions around the player and sends particles through the player's ServerLevel, alternating
 * with an optional secondary particle.
 */
package com.telvolia.tpx.particle;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.teleport.TeleportType;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

/** Main particle router and effect player for teleport lifecycle hooks. */
public class ParticleEffect {

    /**
     * Selects which of the three configured effect ids per teleport type is used;
     * getAssignedEffectId switches on it.
     */
    public enum TeleportParticleStage {
        START,
        SUCCESS,
        CANCEL
    }

    /**
     * Like the success and cancel entry points, this does nothing when particles are off globally
     * or for this player, or when the resolved effect id is -1.
     */
    public static void playTeleportStart(ServerPlayer player, TeleportType type) {
        play(player, type, TeleportParticleStage.START);
    }

    public static void playTeleportSuccess(ServerPlayer player, TeleportType type) {
        play(player, type, TeleportParticleStage.SUCCESS);
    }

    public static void playTeleportCancel(ServerPlayer player, TeleportType type) {
        play(player, type, TeleportParticleStage.CANCEL);
    }

    private static void play(ServerPlayer player, TeleportType teleportType, TeleportParticleStage stage) {
        // The global switch is checked first, so the per-player setting is not read when the
        // feature is off.
        if (!TPXConfig.PARTICLES_ENABLED.get()) return;
        if (!DataPlayerSettings.particlesEnabled(player)) return;

        // Only the configured assignment can yield -1, because the permission scan returns ids
        // from 1 to scanMax; an id of 0 passes through and becomes the built-in default in
        // getEffect.
        int effectId = getEffectId(player, teleportType, stage);
        if (effectId == -1) return;

        Particle effect = getEffect(effectId);
        playEffect(player, effect);
    }

    /**
     * Permission overrides win over the configured assignment, and the scan runs from the top
     * down, so the highest granted id wins; for example, with scanMax 50 and nodes granted for 3
     * and 12, the result is 12.
     */
    private static int getEffectId(ServerPlayer player, TeleportType teleportType, TeleportParticleStage stage) {
        int assignedEffectId = getAssignedEffectId(teleportType, stage);
        if (!TPXConfig.PARTICLE_PERMISSION_OVERRIDES_ENABLED.get()) return assignedEffectId;

        // The cap of 1000 bounds how many permission checks one teleport stage can cost; a scan
        // max of zero or less skips the loop and falls back to the assignment.
        int scanMax = Math.min(TPXConfig.PARTICLE_PERMISSION_SCAN_MAX.get(), 1000);
        for (int effectId = scanMax; effectId >= 1; effectId--) {
            if (playerHasParticlePermission(player, teleportType, effectId)) return effectId;
        }
        return assignedEffectId;
    }

    private static boolean playerHasParticlePermission(ServerPlayer player,
                                                       TeleportType teleportType,
                                                       int effectId) {
        PermissionNode<Boolean> node = ParticlePermissionNodes.getParticleNode(
                getParticlePermissionKey(teleportType),
                effectId
        );
        // Ids with no registered node count as not granted, so the scan moves on to the next lower
        // id.
        if (node == null) return false;
        return PermissionAPI.getPermission(player, node);
    }



    /**
     * Ids are 1-based slot numbers, so id 1 reads list index 0; an id of 0, an id past the slot
     * count (for example 5 with three slots) or a disabled slot all give the built-in default.
     */
    private static Particle getEffect(int effectId) {
        if (effectId == 0) return Particle.builtInDefault();
        if (effectId < 1 || effectId > ParticlesConfig.PARTICLE_SLOTS.size()) return Particle.builtInDefault();

        ParticlesConfig.ParticleSlotConfig slot = ParticlesConfig.PARTICLE_SLOTS.get(effectId - 1);
        if (!slot.enabled().get()) return Particle.builtInDefault();

        return new Particle(
                ParticleEffectType.fromConfig(slot.type().get()),
                slot.particle().get(),
                slot.secondaryParticle().get(),
                slot.count().get(),
                slot.radius().get(),
                slot.height().get(),
                slot.spread().get(),
                slot.speed().get(),
                slot.yOffset().get()
        );
    }

    private static void playEffect(ServerPlayer player, Particle effect) {
        // If the configured primary id does not resolve, a fallback that depends on the shape type
        // is used; the secondary may stay null, and every shape then uses only the primary.
        ParticleOptions particle = getParticle(effect.particleId(), getFallbackParticle(effect));
        ParticleOptions secondaryParticle = getOptionalParticle(effect.secondaryParticleId());

        // Each ParticleEffectType constant has a branch here.
        switch (effect.type()) {
            case SIMPLE -> playSimple(player, particle, secondaryParticle, effect);
            case BURST -> playBurst(player, particle, secondaryParticle, effect);
            case SWIRL -> playSwirl(player, particle, secondaryParticle, effect);
            case RING -> playRing(player, particle, secondaryParticle, effect);
            case COLUMN -> playColumn(player, particle, secondaryParticle, effect);
            case HELIX -> playHelix(player, particle, secondaryParticle, effect);
            case DOUBLE_HELIX -> playDoubleHelix(player, particle, secondaryParticle, effect);
            case SPHERE -> playSphere(player, particle, secondaryParticle, effect);
            case DOME -> playDome(player, particle, secondaryParticle, effect);
            case RAIN -> playRain(player, particle, secondaryParticle, effect);
            case GROUND_PULSE -> playGroundPulse(player, particle, secondaryParticle, effect);
            case WAVE -> playWave(player, particle, secondaryParticle, effect);
            case VORTEX -> playVortex(player, particle, secondaryParticle, effect);
            case BEAM -> playBeam(player, particle, secondaryParticle, effect);
            case CROSS -> playCross(player, particle, secondaryParticle, effect);
        }
    }

    /**
     * Sends one cluster at the player's position: count primary particles, then half as many
     * secondary ones; for example, count 45 gives 45 primary and 22 secondary.
     */
    private static void playSimple(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        spawn(player, particle, effect.count(), effect.yOffset(), effect.spread(), effect.speed());
        spawnSecondary(player, secondaryParticle, effect, effect.count() / 2);
    }

    /**
     * Same code as playSimple; the two types differ only in the fallback particle chosen by
     * getFallbackParticle.
     */
    private static void playBurst(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        spawn(player, particle, effect.count(), effect.yOffset(), effect.spread(), effect.speed());
        spawnSecondary(player, secondaryParticle, effect, effect.count() / 2);
    }

    /**
     * Makes one full turn around the player while rising from yOffset to yOffset plus height; with
     * count 5 the angles step by 72 degrees and the heights by a quarter of height each. A count
     * of zero sends nothing, since the loop body never runs.
     */
    private static void playSwirl(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            // Dividing by count - 1 makes the last particle reach the full height; a single
            // particle sits at the bottom, which also avoids dividing by zero.
            double progress = count <= 1 ? 0.0D : (double) i / (count - 1);
            double angle = (Math.PI * 2.0D * i) / count;
            double x = player.getX() + Math.cos(angle) * effect.radius();
            double y = player.getY() + effect.yOffset() + progress * effect.height();
            double z = player.getZ() + Math.sin(angle) * effect.radius();

            sendAt(level, chooseParticle(particle, secondaryParticle, i), x, y, z, effect);
        }
    }

    /**
     * A flat circle at yOffset with count points spaced evenly around the player.
     */
    private static void playRing(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D * i) / count;
            double x = player.getX() + Math.cos(angle) * effect.radius();
            double y = player.getY() + effect.yOffset();
            double z = player.getZ() + Math.sin(angle) * effect.radius();

            sendAt(level, chooseParticle(particle, secondaryParticle, i), x, y, z, effect);
        }
    }

    /**
     * Rises like the swirl, but the radius cycles through 0.6, 0.8 and 1.0 times the configured
     * radius as i % 3 goes 0, 1, 2, which gives the column a thicker wall.
     */
    private static void playColumn(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D * i) / count;
            double layer = count <= 1 ? 0.0D : (double) i / (count - 1);
            double radius = effect.radius() * (0.6D + (i % 3) * 0.2D);
            double x = player.getX() + Math.cos(angle) * radius;
            double y = player.getY() + effect.yOffset() + layer * effect.height();
            double z = player.getZ() + Math.sin(angle) * radius;

            sendAt(level, chooseParticle(particle, secondaryParticle, i), x, y, z, effect);
        }
    }

    /**
     * The angle covers 4π, so the strand makes two full turns from bottom to top; unlike the
     * swirl, the last particle lands back on the starting angle.
     */
    private static void playHelix(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double progress = count <= 1 ? 0.0D : (double) i / (count - 1);
            double angle = progress * Math.PI * 4.0D;

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * effect.radius(),
                    player.getY() + effect.yOffset() + progress * effect.height(),
                    player.getZ() + Math.sin(angle) * effect.radius(),
                    effect
            );
        }
    }

    /**
     * Sends two particles per step, with the second strand shifted by π so that it mirrors the
     * first across the player; both strands use the same particle at each step, so 2 × count
     * particles are sent.
     */
    private static void playDoubleHelix(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double progress = count <= 1 ? 0.0D : (double) i / (count - 1);
            double angle = progress * Math.PI * 4.0D;
            ParticleOptions chosen = chooseParticle(particle, secondaryParticle, i);

            sendAt(
                    level,
                    chosen,
                    player.getX() + Math.cos(angle) * effect.radius(),
                    player.getY() + effect.yOffset() + progress * effect.height(),
                    player.getZ() + Math.sin(angle) * effect.radius(),
                    effect
            );

            sendAt(
                    level,
                    chosen,
                    player.getX() + Math.cos(angle + Math.PI) * effect.radius(),
                    player.getY() + effect.yOffset() + progress * effect.height(),
                    player.getZ() + Math.sin(angle + Math.PI) * effect.radius(),
                    effect
            );
        }
    }

    /**
     * Spreads points over a sphere along a spiral: y runs from 1 down to -1, each point turns by
     * the golden angle π(3 − √5), and sqrt(1 − y²) narrows the ring near the poles. The vertical
     * term y·h/2 + h/2 maps the sphere onto yOffset up to yOffset plus height.
     */
    private static void playSphere(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();
        double goldenAngle = Math.PI * (3.0D - Math.sqrt(5.0D));

        for (int i = 0; i < count; i++) {
            // The Math.max keeps a single particle from dividing by zero; that particle gets y = 1
            // and so sits at the top with zero width.
            double y = 1.0D - (2.0D * i) / Math.max(1, count - 1);
            // Clamping at zero keeps rounding from passing a slightly negative value to sqrt,
            // which would produce NaN.
            double radiusAtY = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
            double angle = goldenAngle * i;

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * radiusAtY * effect.radius(),
                    player.getY() + effect.yOffset() + (y * effect.height() * 0.5D) + effect.height() * 0.5D,
                    player.getZ() + Math.sin(angle) * radiusAtY * effect.radius(),
                    effect
            );
        }
    }

    /**
     * Same golden-angle spiral as the sphere, but y runs only from 0 to 1, so the points cover the
     * upper half: the first sits at full radius at the base and the last at the top center.
     */
    private static void playDome(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();
        double goldenAngle = Math.PI * (3.0D - Math.sqrt(5.0D));

        for (int i = 0; i < count; i++) {
            double y = (double) i / Math.max(1, count - 1);
            double radiusAtY = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
            double angle = goldenAngle * i;

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * radiusAtY * effect.radius(),
                    player.getY() + effect.yOffset() + y * effect.height(),
                    player.getZ() + Math.sin(angle) * radiusAtY * effect.radius(),
                    effect
            );
        }
    }

    /**
     * Drops particles from the top of the effect: the distance from the player cycles through 0.0
     * to 0.9 of the radius as i % 10 goes 0 to 9, and the height steps down by 0, 0.15, 0.30 or
     * 0.45 as i % 4 goes 0 to 3.
     */
    private static void playRain(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D * i) / count;
            double distance = effect.radius() * ((i % 10) / 10.0D);

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * distance,
                    player.getY() + effect.yOffset() + effect.height() - (i % 4) * 0.15D,
                    player.getZ() + Math.sin(angle) * distance,
                    effect
            );
        }
    }

    /**
     * The radius grows linearly from the center out to the full radius along the loop; the 0.1
     * floor keeps the first point off the player's exact position, and a single particle is placed
     * at the full radius.
     */
    private static void playGroundPulse(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double progress = count <= 1 ? 1.0D : (double) i / (count - 1);
            double angle = (Math.PI * 2.0D * i) / count;
            double radius = Math.max(0.1D, effect.radius() * progress);

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * radius,
                    player.getY() + effect.yOffset(),
                    player.getZ() + Math.sin(angle) * radius,
                    effect
            );
        }
    }

    /**
     * A ring centered at half height whose height rises and falls twice around the circle, with an
     * amplitude of a quarter of height; at 45 degrees, sin(90°) = 1 gives +0.25 × height.
     */
    private static void playWave(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2.0D * i) / count;
            double y = Math.sin(angle * 2.0D) * effect.height() * 0.25D;

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * effect.radius(),
                    player.getY() + effect.yOffset() + effect.height() * 0.5D + y,
                    player.getZ() + Math.sin(angle) * effect.radius(),
                    effect
            );
        }
    }

    /**
     * Makes three turns (6π) while rising, and the radius shrinks linearly to 25% of the
     * configured radius at the top, so the spiral narrows upward.
     */
    private static void playVortex(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double progress = count <= 1 ? 0.0D : (double) i / (count - 1);
            double angle = progress * Math.PI * 6.0D;
            double radius = effect.radius() * (1.0D - progress * 0.75D);

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + Math.cos(angle) * radius,
                    player.getY() + effect.yOffset() + progress * effect.height(),
                    player.getZ() + Math.sin(angle) * radius,
                    effect
            );
        }
    }

    /**
     * Stacks points upward over a 3 × 3 grid of offsets of -1, 0 and +1 times spread, with x from
     * i % 3 and z from (i / 3) % 3; the pattern repeats every 9 particles. For example, i = 4 sits
     * at the center and i = 5 at +spread on x.
     */
    private static void playBeam(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            double progress = count <= 1 ? 0.0D : (double) i / (count - 1);
            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + ((i % 3) - 1) * effect.spread(),
                    player.getY() + effect.yOffset() + progress * effect.height(),
                    player.getZ() + (((i / 3) % 3) - 1) * effect.spread(),
                    effect
            );
        }
    }

    /**
     * Lays four arms along +x, -x, +z and -z (chosen by i % 4) at a fixed 10% of height above
     * yOffset; each group of four moves one step further out.
     */
    private static void playCross(ServerPlayer player, ParticleOptions particle, ParticleOptions secondaryParticle, Particle effect) {
        ServerLevel level = player.level();
        int count = effect.count();

        for (int i = 0; i < count; i++) {
            int arm = i % 4;
            // For example, count 8 gives count / 4 = 2, so i 0–3 sit at half the radius and i 4–7
            // at the full radius; with count 10, particles 8 and 9 get 1.5, which the next line
            // caps at the full radius, and a count of 4 or less puts every particle at the full
            // radius.
            double progress = count <= 4 ? 1.0D : (double) (i / 4 + 1) / Math.max(1, count / 4);
            double distance = effect.radius() * Math.min(1.0D, progress);

            double xOffset = arm == 0 ? distance : arm == 1 ? -distance : 0.0D;
            double zOffset = arm == 2 ? distance : arm == 3 ? -distance : 0.0D;

            sendAt(
                    level,
                    chooseParticle(particle, secondaryParticle, i),
                    player.getX() + xOffset,
                    player.getY() + effect.yOffset() + effect.height() * 0.1D,
                    player.getZ() + zOffset,
                    effect
            );
        }
    }

    /**
     * The count is raised to at least 1, so a zero or negative configured count still shows one
     * particle; spread is passed as the offset on all three axes and speed as the speed argument.
     */
    private static void spawn(ServerPlayer player, ParticleOptions particle, int count, double yOffset, double spread, double speed) {
        player.level().sendParticles(particle, player.getX(), player.getY() + yOffset, player.getZ(), Math.max(1, count), spread, spread, spread, speed);
    }

    private static void spawnSecondary(ServerPlayer player, ParticleOptions secondaryParticle, Particle effect, int count) {
        // Skipped when there is no secondary particle or the halved count rounds down to zero, for
        // example for count 1.
        if (secondaryParticle == null || count <= 0) return;
        spawn(player, secondaryParticle, count, effect.yOffset(), effect.spread(), effect.speed());
    }

    /**
     * Even indices use the primary and odd indices use the secondary, so the two alternate along
     * each shape.
     */
    private static ParticleOptions chooseParticle(ParticleOptions particle, ParticleOptions secondaryParticle, int index) {
        if (secondaryParticle != null && index % 2 != 0) return secondaryParticle;
        return particle;
    }

    /**
     * Sends exactly one particle at the computed point, with the effect's spread as its offset on
     * each axis.
     */
    private static void sendAt(ServerLevel level, ParticleOptions particle, double x, double y, double z, Particle effect) {
        level.sendParticles(particle, x, y, z, 1, effect.spread(), effect.spread(), effect.spread(), effect.speed());
    }

    /**
     * This lowercase key and the effect id together select the permission node that
     * ParticlePermissionNodes looks up.
     */
    private static String getParticlePermissionKey(TeleportType type) {
        return switch (type) {
            case TPA -> "tpa";
            case HOME -> "home";
            case SPAWN -> "spawn";
            case BACK -> "back";
            case RTP -> "rtp";
            case DEATH_POINT -> "deathpoint";
            case WARP -> "warp";
        };
    }

    /**
     * Reads one config value for each teleport type and stage pair, 7 types × 3 stages = 21
     * values; play treats -1 as no effect, and getEffect treats 0 or an id outside the slot range
     * as the built-in default.
     */
    private static int getAssignedEffectId(TeleportType teleportType, TeleportParticleStage stage) {
        return switch (teleportType) {
            case TPA -> switch (stage) {
                case START -> TPXConfig.PARTICLE_TPA_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_TPA_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_TPA_CANCEL_ID.get();
            };
            case HOME -> switch (stage) {
                case START -> TPXConfig.PARTICLE_HOME_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_HOME_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_HOME_CANCEL_ID.get();
            };
            case SPAWN -> switch (stage) {
                case START -> TPXConfig.PARTICLE_SPAWN_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_SPAWN_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_SPAWN_CANCEL_ID.get();
            };
            case BACK -> switch (stage) {
                case START -> TPXConfig.PARTICLE_BACK_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_BACK_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_BACK_CANCEL_ID.get();
            };
            case RTP -> switch (stage) {
                case START -> TPXConfig.PARTICLE_RTP_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_RTP_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_RTP_CANCEL_ID.get();
            };
            case DEATH_POINT -> switch (stage) {
                case START -> TPXConfig.PARTICLE_DEATH_POINT_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_DEATH_POINT_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_DEATH_POINT_CANCEL_ID.get();
            };
            case WARP -> switch (stage) {
                case START -> TPXConfig.PARTICLE_WARP_START_ID.get();
                case SUCCESS -> TPXConfig.PARTICLE_WARP_SUCCESS_ID.get();
                case CANCEL -> TPXConfig.PARTICLE_WARP_CANCEL_ID.get();
            };
        };
    }

    /**
     * Returns the fallback whenever the name is blank, cannot be parsed, is not registered or is
     * not a simple particle type.
     */
    private static ParticleOptions getParticle(String name, ParticleOptions fallback) {
        ParticleOptions particle = getOptionalParticle(name);
        return particle == null ? fallback : particle;
    }

    /**
     * The SIMPLE shape and every shape not listed here fall back to the portal particle.
     */
    private static ParticleOptions getFallbackParticle(Particle effect) {
        return switch (effect.type()) {
            case BURST -> ParticleTypes.REVERSE_PORTAL;
            case RING, COLUMN, BEAM, CROSS -> ParticleTypes.END_ROD;
            case RAIN -> ParticleTypes.CLOUD;
            default -> ParticleTypes.PORTAL;
        };
    }

    /**
     * Accepts only SimpleParticleType entries, which can be sent without extra options; any other
     * registered type gives null, just as a blank or unparseable name does.
     */
    private static ParticleOptions getOptionalParticle(String name) {
        if (name == null || name.isBlank()) return null;

        Identifier id = Identifier.tryParse(name);
        if (id == null) return null;

        return BuiltInRegistries.PARTICLE_TYPE.get(id)
                .map(Holder::value)
                .filter(SimpleParticleType.class::isInstance)
                .map(SimpleParticleType.class::cast)
                .orElse(null);
    }

    /**
     * Makes type matching ignore surrounding spaces and case; Locale.ROOT keeps lowercasing the
     * same whatever the server's default locale is, and null becomes an empty string, which
     * matches no case.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * One resolved effect: the shape, the primary and secondary particle names, and the numbers
     * that every shape generator reads.
     */
    private record Particle(ParticleEffectType type,
                            String particleId,
                            String secondaryParticleId,
                            int count,
                            double radius,
                            double height,
                            double spread,
                            double speed,
                            double yOffset) {

        /**
         * Used whenever an id is 0, out of range or disabled: a swirl of 45 particles alternating
         * portal and reverse portal, with radius 0.8 and height 1.8.
         */
        private static Particle builtInDefault() {
            return new Particle(
                    ParticleEffectType.SWIRL,
                    "minecraft:portal",
                    "minecraft:reverse_portal",
                    45,
                    0.8D,
                    1.8D,
                    0.02D,
                    0.01D,
                    0.2D
            );
        }
    }

    /**
     * Shape types that can be named in a slot's type setting; playEffect routes each one to its
     * generator.
     */
    private enum ParticleEffectType {
        SIMPLE,
        BURST,
        SWIRL,
        RING,
        COLUMN,
        HELIX,
        DOUBLE_HELIX,
        SPHERE,
        DOME,
        RAIN,
        GROUND_PULSE,
        WAVE,
        VORTEX,
        BEAM,
        CROSS;

        /**
         * Matches the normalized setting, so " Double_Helix " gives DOUBLE_HELIX; null, empty or
         * unknown text gives SWIRL.
         */
        private static ParticleEffectType fromConfig(String value) {
            return switch (normalize(value)) {
                case "simple" -> SIMPLE;
                case "burst" -> BURST;
                case "swirl" -> SWIRL;
                case "ring" -> RING;
                case "column" -> COLUMN;
                case "helix" -> HELIX;
                case "double_helix" -> DOUBLE_HELIX;
                case "sphere" -> SPHERE;
                case "dome" -> DOME;
                case "rain" -> RAIN;
                case "ground_pulse" -> GROUND_PULSE;
                case "wave" -> WAVE;
                case "vortex" -> VORTEX;
                case "beam" -> BEAM;
                case "cross" -> CROSS;
                default -> SWIRL;
            };
        }
    }
}
