/*
 * Plays feedback sounds to a player for teleport request events, for the start, success and cancel
 * stages of each teleport type, and for a warmup tick. Every public method funnels into playSound.
 * It checks the server-wide and per-player sound switches, then picks a numeric slot id from
 * config or from the highest sound permission the player holds. It turns that id into a sound
 * event, volume and pitch. Slot ids map to the 1-based SoundsConfig.SOUND_SLOTS list: id 0,
 * out-of-range ids and disabled slots fall back to a built-in default per event, and -1 plays
 * nothing.
 */
package com.telvolia.tpx.sound;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.general.DataPlayerSettings;
import com.telvolia.tpx.teleport.TeleportType;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public class SoundEffect {

    /**
     * Internal key for each playable cue. getAssignedSoundId and getBuiltInDefault are exhaustive
     * switch expressions over it, so a new constant will not compile until both have a case for
     * it.
     */
    private enum TPXSoundEvent {
        TPA_START,
        TPA_SUCCESS,
        TPA_CANCEL,

        HOME_START,
        HOME_SUCCESS,
        HOME_CANCEL,

        SPAWN_START,
        SPAWN_SUCCESS,
        SPAWN_CANCEL,

        BACK_START,
        BACK_SUCCESS,
        BACK_CANCEL,

        RTP_START,
        RTP_SUCCESS,
        RTP_CANCEL,

        DEATH_POINT_START,
        DEATH_POINT_SUCCESS,
        DEATH_POINT_CANCEL,

        WARP_START,
        WARP_SUCCESS,
        WARP_CANCEL,

        REQUEST_SENT,
        REQUEST_RECEIVED,
        REQUEST_ACCEPTED,
        REQUEST_DENIED,
        REQUEST_EXPIRED,
        WARMUP_TICK
    }

    /**
     * This and the other request cues pass no teleport type, so permission overrides never apply
     * to them and only the configured slot id is used.
     */
    public static void playRequestSent(ServerPlayer player) {
        playSound(player, TPXSoundEvent.REQUEST_SENT);
    }

    public static void playRequestReceived(ServerPlayer player) {
        playSound(player, TPXSoundEvent.REQUEST_RECEIVED);
    }

    public static void playRequestAccepted(ServerPlayer player) {
        playSound(player, TPXSoundEvent.REQUEST_ACCEPTED);
    }

    public static void playRequestDenied(ServerPlayer player) {
        playSound(player, TPXSoundEvent.REQUEST_DENIED);
    }

    public static void playRequestExpired(ServerPlayer player) {
        playSound(player, TPXSoundEvent.REQUEST_EXPIRED);
    }

    /**
     * Without a type, the TPA start cue is played and TPA counts as the type, so tpa sound
     * permissions can still override it.
     */
    public static void playTeleportStart(ServerPlayer player) {
        playSound(player, TPXSoundEvent.TPA_START, TeleportType.TPA);
    }

    /**
     * The type picks the event for the stage and also selects which family of sound permissions is
     * scanned.
     */
    public static void playTeleportStart(ServerPlayer player, TeleportType type) {
        playSound(player, getTeleportSoundEvent(type, TeleportSoundStage.START), type);
    }

    public static void playTeleportSuccess(ServerPlayer player) {
        playSound(player, TPXSoundEvent.TPA_SUCCESS, TeleportType.TPA);
    }

    public static void playTeleportSuccess(ServerPlayer player, TeleportType type) {
        playSound(player, getTeleportSoundEvent(type, TeleportSoundStage.SUCCESS), type);
    }

    public static void playTeleportCancel(ServerPlayer player) {
        playSound(player, TPXSoundEvent.TPA_CANCEL, TeleportType.TPA);
    }

    public static void playTeleportCancel(ServerPlayer player, TeleportType type) {
        playSound(player, getTeleportSoundEvent(type, TeleportSoundStage.CANCEL), type);
    }

    /**
     * This switch is checked before playSound's own switches, so the tick can be silenced alone
     * while every other cue still plays.
     */
    public static void playWarmupTick(ServerPlayer player, TeleportType type) {
        if (!TPXConfig.SOUND_WARMUP_TICK_ENABLED.get()) {
            return;
        }

        playSound(player, TPXSoundEvent.WARMUP_TICK, type);
    }

    private static void playSound(ServerPlayer player, TPXSoundEvent event) {
        playSound(player, event, null);
    }

    /**
     * The server-wide switch is checked first, then the player's own setting. Either one being off
     * returns before any permission lookup or registry access.
     */
    private static void playSound(ServerPlayer player, TPXSoundEvent event, TeleportType type) {
        if (!TPXConfig.SOUNDS_ENABLED.get()) {
            return;
        }

        if (!DataPlayerSettings.soundsEnabled(player)) {
            return;
        }

        // A value of -1 can only come from the configured id, because permission slots start at 1;
        // it silences this cue.
        int soundId = getSoundId(player, event, type);

        if (soundId == -1) {
            return;
        }

        SoundDefinition soundDefinition = getSoundDefinition(soundId, event);

        // tryParse gives null for a malformed id. That case and an id missing from the sound
        // registry both fall back to the built-in default's location. Only the location is
        // replaced, so volume and pitch still come from soundDefinition; for example, a slot
        // volume of 0.5 is kept with the default sound.
        Identifier location = Identifier.tryParse(soundDefinition.soundId());

        if (location == null || !BuiltInRegistries.SOUND_EVENT.containsKey(location)) {
            location = Identifier.parse(getBuiltInDefault(event).soundId());
        }

        // Last resort when even the default id is not a registered sound event.
        if (location == null || !BuiltInRegistries.SOUND_EVENT.containsKey(location)) {
            location = Identifier.parse("minecraft:block.note_block.pling");
        }

        // Resolves the registry holder to its SoundEvent; if the lookup finds nothing, sound is
        // null and the method returns without playing.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT
                .get(location)
                .map(Holder::value)
                .orElse(null);

        if (sound == null) {
            return;
        }

        // Plays at the player's position in the players category. The null first argument excludes
        // no one, so the player and anyone in range hear it.
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                sound,
                SoundSource.PLAYERS,
                soundDefinition.volume(),
                soundDefinition.pitch()
        );
    }

    /**
     * Returns the configured id for the event unless the cue has a type and overrides are enabled,
     * in which case a granted permission slot replaces it. The scan uses only the type, not the
     * stage. A granted slot therefore covers the start, success, cancel and warmup tick cues of
     * that type alike.
     */
    private static int getSoundId(ServerPlayer player, TPXSoundEvent event, TeleportType type) {
        int assignedSoundId = getAssignedSoundId(event);

        if (type == null || !TPXConfig.SOUND_PERMISSION_OVERRIDES_ENABLED.get()) {
            return assignedSoundId;
        }

        // Capped at 1000 because nodes exist only for slots 1 to 1000, and a max of 0 or below
        // skips the loop. Example: with a max of 5, a player granted sound.home.2 and sound.home.4
        // gets slot 4 for home cues.
        int scanMax = Math.min(TPXConfig.SOUND_PERMISSION_SCAN_MAX.get(), 1000);

        // The highest slot the player has permission for wins
        for (int soundId = scanMax; soundId >= 1; soundId--) {
            if (playerHasSoundPermission(player, type, soundId)) {
                return soundId;
            }
        }

        // No granted slot was found, so the configured id is used; playSound handles 0 and -1 as
        // well as real slots.
        return assignedSoundId;
    }

    private static boolean playerHasSoundPermission(ServerPlayer player, TeleportType type, int soundId) {
        // The type string must match an entry in SoundPermissionNodes.TELEPORT_TYPES. An unknown
        // family or an unregistered slot yields null, which counts as no permission.
        PermissionNode<Boolean> node = SoundPermissionNodes.getSoundNode(getSoundPermissionType(type), soundId);

        if (node == null) {
            return false;
        }

        return PermissionAPI.getPermission(player, node);
    }

    /**
     * Turns a slot id into a sound, volume and pitch. Example: id 3 reads SOUND_SLOTS index 2 and
     * uses its values only if that slot is enabled. Id 0, ids below 1 or above the list size, and
     * disabled slots return the event's built-in default.
     */
    private static SoundDefinition getSoundDefinition(int soundId, TPXSoundEvent event) {
        if (soundId == 0) {
            return getBuiltInDefault(event);
        }

        if (soundId < 1 || soundId > SoundsConfig.SOUND_SLOTS.size()) {
            return getBuiltInDefault(event);
        }

        SoundsConfig.SoundSlotConfig slot = SoundsConfig.SOUND_SLOTS.get(soundId - 1);

        if (!slot.enabled().get()) {
            return getBuiltInDefault(event);
        }

        // The config doubles are narrowed to float for the play call.
        return new SoundDefinition(
                slot.sound().get(),
                slot.volume().get().floatValue(),
                slot.pitch().get().floatValue()
        );
    }

    /**
     * Each event reads its own configured slot id.
     */
    private static int getAssignedSoundId(TPXSoundEvent event) {
        return switch (event) {
            case TPA_START -> TPXConfig.SOUND_TPA_START_ID.get();
            case TPA_SUCCESS -> TPXConfig.SOUND_TPA_SUCCESS_ID.get();
            case TPA_CANCEL -> TPXConfig.SOUND_TPA_CANCEL_ID.get();

            case HOME_START -> TPXConfig.SOUND_HOME_START_ID.get();
            case HOME_SUCCESS -> TPXConfig.SOUND_HOME_SUCCESS_ID.get();
            case HOME_CANCEL -> TPXConfig.SOUND_HOME_CANCEL_ID.get();

            case SPAWN_START -> TPXConfig.SOUND_SPAWN_START_ID.get();
            case SPAWN_SUCCESS -> TPXConfig.SOUND_SPAWN_SUCCESS_ID.get();
            case SPAWN_CANCEL -> TPXConfig.SOUND_SPAWN_CANCEL_ID.get();

            case BACK_START -> TPXConfig.SOUND_BACK_START_ID.get();
            case BACK_SUCCESS -> TPXConfig.SOUND_BACK_SUCCESS_ID.get();
            case BACK_CANCEL -> TPXConfig.SOUND_BACK_CANCEL_ID.get();

            case RTP_START -> TPXConfig.SOUND_RTP_START_ID.get();
            case RTP_SUCCESS -> TPXConfig.SOUND_RTP_SUCCESS_ID.get();
            case RTP_CANCEL -> TPXConfig.SOUND_RTP_CANCEL_ID.get();

            case DEATH_POINT_START -> TPXConfig.SOUND_DEATH_POINT_START_ID.get();
            case DEATH_POINT_SUCCESS -> TPXConfig.SOUND_DEATH_POINT_SUCCESS_ID.get();
            case DEATH_POINT_CANCEL -> TPXConfig.SOUND_DEATH_POINT_CANCEL_ID.get();

            case WARP_START -> TPXConfig.SOUND_WARP_START_ID.get();
            case WARP_SUCCESS -> TPXConfig.SOUND_WARP_SUCCESS_ID.get();
            case WARP_CANCEL -> TPXConfig.SOUND_WARP_CANCEL_ID.get();

            case REQUEST_SENT -> TPXConfig.SOUND_REQUEST_SENT_ID.get();
            case REQUEST_RECEIVED -> TPXConfig.SOUND_REQUEST_RECEIVED_ID.get();
            case REQUEST_ACCEPTED -> TPXConfig.SOUND_REQUEST_ACCEPTED_ID.get();
            case REQUEST_DENIED -> TPXConfig.SOUND_REQUEST_DENIED_ID.get();
            case REQUEST_EXPIRED -> TPXConfig.SOUND_REQUEST_EXPIRED_ID.get();
            case WARMUP_TICK -> TPXConfig.SOUND_WARMUP_TICK_ID.get();
        };
    }

    /**
     * Exhaustive over both enums, so a new teleport type will not compile until it has a branch
     * here and in getSoundPermissionType.
     */
    private static TPXSoundEvent getTeleportSoundEvent(TeleportType type, TeleportSoundStage stage) {
        return switch (type) {
            case TPA -> switch (stage) {
                case START -> TPXSoundEvent.TPA_START;
                case SUCCESS -> TPXSoundEvent.TPA_SUCCESS;
                case CANCEL -> TPXSoundEvent.TPA_CANCEL;
            };

            case HOME -> switch (stage) {
                case START -> TPXSoundEvent.HOME_START;
                case SUCCESS -> TPXSoundEvent.HOME_SUCCESS;
                case CANCEL -> TPXSoundEvent.HOME_CANCEL;
            };

            case SPAWN -> switch (stage) {
                case START -> TPXSoundEvent.SPAWN_START;
                case SUCCESS -> TPXSoundEvent.SPAWN_SUCCESS;
                case CANCEL -> TPXSoundEvent.SPAWN_CANCEL;
            };

            case BACK -> switch (stage) {
                case START -> TPXSoundEvent.BACK_START;
                case SUCCESS -> TPXSoundEvent.BACK_SUCCESS;
                case CANCEL -> TPXSoundEvent.BACK_CANCEL;
            };

            case RTP -> switch (stage) {
                case START -> TPXSoundEvent.RTP_START;
                case SUCCESS -> TPXSoundEvent.RTP_SUCCESS;
                case CANCEL -> TPXSoundEvent.RTP_CANCEL;
            };

            case DEATH_POINT -> switch (stage) {
                case START -> TPXSoundEvent.DEATH_POINT_START;
                case SUCCESS -> TPXSoundEvent.DEATH_POINT_SUCCESS;
                case CANCEL -> TPXSoundEvent.DEATH_POINT_CANCEL;
            };

            case WARP -> switch (stage) {
                case START -> TPXSoundEvent.WARP_START;
                case SUCCESS -> TPXSoundEvent.WARP_SUCCESS;
                case CANCEL -> TPXSoundEvent.WARP_CANCEL;
            };
        };
    }

    /**
     * These strings form the middle of the permission node name; for example, TPA gives
     * sound.tpa.<slot>.
     */
    private static String getSoundPermissionType(TeleportType type) {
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
     * Fallback sounds: every teleport type shares one sound per stage, and each request cue has
     * its own. All play at volume and pitch 1 except the warmup tick, which is quieter and higher.
     */
    private static SoundDefinition getBuiltInDefault(TPXSoundEvent event) {
        return switch (event) {
            case TPA_START,
                    HOME_START,
                    SPAWN_START,
                    BACK_START,
                    RTP_START,
                    DEATH_POINT_START,
                    WARP_START ->
                    new SoundDefinition("minecraft:block.beacon.activate", 1.0F, 1.0F);

            case TPA_SUCCESS,
                    HOME_SUCCESS,
                    SPAWN_SUCCESS,
                    BACK_SUCCESS,
                    RTP_SUCCESS,
                    DEATH_POINT_SUCCESS,
                    WARP_SUCCESS ->
                    new SoundDefinition("minecraft:entity.enderman.teleport", 1.0F, 1.0F);

            case TPA_CANCEL,
                    HOME_CANCEL,
                    SPAWN_CANCEL,
                    BACK_CANCEL,
                    RTP_CANCEL,
                    DEATH_POINT_CANCEL,
                    WARP_CANCEL ->
                    new SoundDefinition("minecraft:block.fire.extinguish", 1.0F, 1.0F);

            case REQUEST_SENT -> new SoundDefinition("minecraft:entity.experience_orb.pickup", 1.0F, 1.0F);
            case REQUEST_RECEIVED -> new SoundDefinition("minecraft:block.note_block.pling", 1.0F, 1.0F);
            case REQUEST_ACCEPTED -> new SoundDefinition("minecraft:entity.player.levelup", 1.0F, 1.0F);
            case REQUEST_DENIED -> new SoundDefinition("minecraft:entity.shulker.hurt_closed", 1.0F, 1.0F);
            case REQUEST_EXPIRED -> new SoundDefinition("minecraft:block.note_block.bass", 1.0F, 1.0F);
            case WARMUP_TICK -> new SoundDefinition("minecraft:block.note_block.hat", 0.6F, 1.4F);
        };
    }

    /**
     * Stage selector, used only by getTeleportSoundEvent.
     */
    private enum TeleportSoundStage {
        START,
        SUCCESS,
        CANCEL
    }

    /**
     * A resolved sound: the registry id as text, plus playback volume and pitch.
     */
    private record SoundDefinition(String soundId, float volume, float pitch) {
    }
}
