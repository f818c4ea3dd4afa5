/*
 * Declares every server-side teleport setting as a NeoForge ModConfigSpec value and builds the one
 * spec that holds them all. The static initializer runs once when the class loads. For each
 * feature it opens a TOML section with push, defines that section's keys through small helpers
 * that attach a comment and, for numbers, an allowed range, and closes the section with pop; SPEC
 * is built last. The public fields are value handles, not plain numbers or flags, and the current
 * setting is read through them. Several upper bounds come from the permission node classes, so the
 * config's scan limits and the registered nodes share one ceiling.
 */
package com.telvolia.tpx.config;

import com.telvolia.tpx.general.CooldownPermissionNodes;
import com.telvolia.tpx.general.WarmupPermissionNodes;
import com.telvolia.tpx.general.XpCostPermissionNodes;
import com.telvolia.tpx.home.HomePermissionNodes;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All members are static and are assigned in the static block below, so every handle exists once
 * the class is loaded. A handle reflects the file's contents only after the config described by
 * SPEC has been loaded.
 */
public class TPXConfig {
    /**
     * Assigned at the very end of the static block, after every key has been defined on the
     * builder, so it describes the file's full layout: sections, keys, defaults, ranges and
     * comments. Any key added to this class must be defined before the build call or it will not
     * be part of the spec.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Sole key of the "reload" section. Like every handle created through permissionLevel, it
     * accepts only 0 to MAX_PERMISSION_LEVEL, so a value of 5 in the file falls outside the
     * allowed range.
     */
    public static final ModConfigSpec.IntValue RELOAD_PERMISSION_LEVEL;

    /**
     * Handles for the "tpa" section. The timeout has a minimum of 1 second, so a request can never
     * be set to expire at once. The four cancel flags are split by role, the player who moves and
     * the player being moved to, and each role has separate move and damage checks, so each
     * combination can be switched on its own.
     */
    public static final ModConfigSpec.IntValue REQUEST_TIMEOUT_SECONDS;
    public static final ModConfigSpec.BooleanValue TPA_REQUEST_MESSAGES_ENABLED;
    public static final ModConfigSpec.BooleanValue ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue CANCEL_TELEPORTING_PLAYER_ON_MOVE;
    public static final ModConfigSpec.BooleanValue CANCEL_TELEPORTING_PLAYER_ON_DAMAGE;
    public static final ModConfigSpec.BooleanValue CANCEL_DESTINATION_PLAYER_ON_MOVE;
    public static final ModConfigSpec.BooleanValue CANCEL_DESTINATION_PLAYER_ON_DAMAGE;

    /**
     * Handles for the "homes" section. MAX_HOMES and HOME_PERMISSION_SCAN_MAX both take their
     * upper bound from HomePermissionNodes, so the base limit and the highest node checked can
     * never exceed the highest registered home node.
     */
    public static final ModConfigSpec.BooleanValue HOMES_ENABLED;
    public static final ModConfigSpec.IntValue MAX_HOMES;
    public static final ModConfigSpec.BooleanValue HOME_PERMISSION_LIMITS_ENABLED;
    public static final ModConfigSpec.IntValue HOME_PERMISSION_SCAN_MAX;
    public static final ModConfigSpec.BooleanValue FAVORITE_HOMES_ENABLED;
    public static final ModConfigSpec.BooleanValue HOME_SHARING_ENABLED;
    public static final ModConfigSpec.IntValue HOME_SHARE_REQUEST_TIMEOUT_SECONDS;
    public static final ModConfigSpec.BooleanValue HOME_ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue HOME_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue HOME_CANCEL_ON_DAMAGE;

    /**
     * Handles for the "spawn" section. The enable flag, the cross-dimension flag and separate move
     * and damage cancel flags follow the same four-key pattern as the back, death point and warp
     * sections.
     */
    public static final ModConfigSpec.BooleanValue SPAWN_ENABLED;
    public static final ModConfigSpec.BooleanValue SPAWN_ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue SPAWN_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue SPAWN_CANCEL_ON_DAMAGE;

    /**
     * Handles for the "back" section, with the same four-key shape as spawn. Its own cooldown,
     * warmup, XP cost, particle and sound values are defined in the shared sections further down.
     */
    public static final ModConfigSpec.BooleanValue BACK_ENABLED;
    public static final ModConfigSpec.BooleanValue BACK_ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue BACK_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue BACK_CANCEL_ON_DAMAGE;

    /**
     * Handles for the "rtp" section. The center coordinates accept both signs, while the two radii
     * accept only values from 0 upward. Each radius is range-checked on its own, so the spec lets
     * a file hold a maximum radius below the minimum; the key's comment describes how that case is
     * treated.
     */
    public static final ModConfigSpec.BooleanValue RTP_ENABLED;
    public static final ModConfigSpec.BooleanValue RTP_OVERWORLD_ONLY;
    public static final ModConfigSpec.BooleanValue RTP_PREVIEW_ENABLED;
    public static final ModConfigSpec.IntValue RTP_CENTER_X;
    public static final ModConfigSpec.IntValue RTP_CENTER_Z;
    public static final ModConfigSpec.IntValue RTP_MIN_RADIUS;
    public static final ModConfigSpec.IntValue RTP_MAX_RADIUS;
    public static final ModConfigSpec.IntValue RTP_MAX_ATTEMPTS;
    public static final ModConfigSpec.BooleanValue RTP_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue RTP_CANCEL_ON_DAMAGE;

    /**
     * Handles for the "death_point" section, again following the enable, cross-dimension,
     * move-cancel and damage-cancel pattern.
     */
    public static final ModConfigSpec.BooleanValue DEATH_POINT_ENABLED;
    public static final ModConfigSpec.BooleanValue DEATH_POINT_ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue DEATH_POINT_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue DEATH_POINT_CANCEL_ON_DAMAGE;

    /**
     * Handles for the "warps" section. MAX_WARP_PERMISSION_ID is the only number in it, limited to
     * 1 through MAX_WARP_PERMISSION.
     */
    public static final ModConfigSpec.BooleanValue WARPS_ENABLED;
    public static final ModConfigSpec.BooleanValue WARP_ALLOW_CROSS_DIMENSION;
    public static final ModConfigSpec.BooleanValue WARP_CANCEL_ON_MOVE;
    public static final ModConfigSpec.BooleanValue WARP_CANCEL_ON_DAMAGE;
    public static final ModConfigSpec.IntValue MAX_WARP_PERMISSION_ID;

    /**
     * Handles for the "cooldowns" section. There is one seconds value per command type, seven in
     * all, each from 0 to MAX_COOLDOWN_SECONDS. Then come a bypass switch paired with the
     * permission level it checks, and a switch and a scan ceiling for per-player permission node
     * overrides.
     */
    public static final ModConfigSpec.IntValue TPA_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue HOME_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue SPAWN_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue BACK_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue RTP_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue DEATH_POINT_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue WARP_COOLDOWN_SECONDS;
    public static final ModConfigSpec.BooleanValue COOLDOWN_BYPASS_ENABLED;
    public static final ModConfigSpec.IntValue COOLDOWN_BYPASS_PERMISSION_LEVEL;
    public static final ModConfigSpec.BooleanValue COOLDOWN_PERMISSION_OVERRIDES_ENABLED;
    public static final ModConfigSpec.IntValue COOLDOWN_PERMISSION_SCAN_MAX;

    /**
     * Handles for the "warmups" section, with the same shape as cooldowns. The unprefixed
     * WARMUP_SECONDS is the key for /tpa and /tpahere, as its description in the static block
     * states, and the other six carry their command type in the name.
     */
    public static final ModConfigSpec.IntValue WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue HOME_WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue SPAWN_WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue BACK_WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue RTP_WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue DEATH_POINT_WARMUP_SECONDS;
    public static final ModConfigSpec.IntValue WARP_WARMUP_SECONDS;
    public static final ModConfigSpec.BooleanValue WARMUP_BYPASS_ENABLED;
    public static final ModConfigSpec.IntValue WARMUP_BYPASS_PERMISSION_LEVEL;
    public static final ModConfigSpec.BooleanValue WARMUP_PERMISSION_OVERRIDES_ENABLED;
    public static final ModConfigSpec.IntValue WARMUP_PERMISSION_SCAN_MAX;

    /**
     * Handles for the "xp_costs" section. Unlike cooldowns and warmups, this group has a master
     * switch, XP_COSTS_ENABLED, which defaults to false. The seven per-type point values are
     * written to the file even while costs are off.
     */
    public static final ModConfigSpec.BooleanValue XP_COSTS_ENABLED;
    public static final ModConfigSpec.IntValue TPA_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue HOME_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue SPAWN_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue BACK_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue RTP_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue DEATH_POINT_XP_COST_POINTS;
    public static final ModConfigSpec.IntValue WARP_XP_COST_POINTS;
    public static final ModConfigSpec.BooleanValue XP_COST_BYPASS_ENABLED;
    public static final ModConfigSpec.IntValue XP_COST_BYPASS_PERMISSION_LEVEL;
    public static final ModConfigSpec.BooleanValue XP_COST_PERMISSION_OVERRIDES_ENABLED;
    public static final ModConfigSpec.IntValue XP_COST_PERMISSION_SCAN_MAX;

    /**
     * Handles for the "particles" section: a master switch, a permission override switch with its
     * scan ceiling, then a start, success and cancel slot id for each of the seven teleport types,
     * twenty-one ids in all.
     */
    public static final ModConfigSpec.BooleanValue PARTICLES_ENABLED;
    public static final ModConfigSpec.BooleanValue PARTICLE_PERMISSION_OVERRIDES_ENABLED;
    public static final ModConfigSpec.IntValue PARTICLE_PERMISSION_SCAN_MAX;
    public static final ModConfigSpec.IntValue PARTICLE_TPA_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_TPA_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_TPA_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_HOME_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_HOME_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_HOME_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_SPAWN_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_SPAWN_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_SPAWN_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_BACK_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_BACK_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_BACK_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_RTP_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_RTP_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_RTP_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_DEATH_POINT_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_DEATH_POINT_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_DEATH_POINT_CANCEL_ID;
    public static final ModConfigSpec.IntValue PARTICLE_WARP_START_ID;
    public static final ModConfigSpec.IntValue PARTICLE_WARP_SUCCESS_ID;
    public static final ModConfigSpec.IntValue PARTICLE_WARP_CANCEL_ID;

    /**
     * Handles for the "sounds" section. The first twenty-one ids mirror the particle layout. The
     * request sounds below have no teleport type; according to the override key's description,
     * permission nodes do not change them.
     */
    public static final ModConfigSpec.BooleanValue SOUNDS_ENABLED;
    public static final ModConfigSpec.BooleanValue SOUND_PERMISSION_OVERRIDES_ENABLED;
    public static final ModConfigSpec.IntValue SOUND_PERMISSION_SCAN_MAX;
    public static final ModConfigSpec.IntValue SOUND_TPA_START_ID;
    public static final ModConfigSpec.IntValue SOUND_TPA_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_TPA_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_HOME_START_ID;
    public static final ModConfigSpec.IntValue SOUND_HOME_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_HOME_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_SPAWN_START_ID;
    public static final ModConfigSpec.IntValue SOUND_SPAWN_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_SPAWN_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_BACK_START_ID;
    public static final ModConfigSpec.IntValue SOUND_BACK_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_BACK_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_RTP_START_ID;
    public static final ModConfigSpec.IntValue SOUND_RTP_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_RTP_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_DEATH_POINT_START_ID;
    public static final ModConfigSpec.IntValue SOUND_DEATH_POINT_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_DEATH_POINT_CANCEL_ID;
    public static final ModConfigSpec.IntValue SOUND_WARP_START_ID;
    public static final ModConfigSpec.IntValue SOUND_WARP_SUCCESS_ID;
    public static final ModConfigSpec.IntValue SOUND_WARP_CANCEL_ID;
    /**
     * Request sounds are keyed by event (sent, received, accepted, denied, expired) rather than by
     * teleport type. They are defined with the same soundId helper, so they share the -1 to 1000
     * range and the built-in default of 0.
     */
    public static final ModConfigSpec.IntValue SOUND_REQUEST_SENT_ID;
    public static final ModConfigSpec.IntValue SOUND_REQUEST_RECEIVED_ID;
    public static final ModConfigSpec.IntValue SOUND_REQUEST_ACCEPTED_ID;
    public static final ModConfigSpec.IntValue SOUND_REQUEST_DENIED_ID;
    public static final ModConfigSpec.IntValue SOUND_REQUEST_EXPIRED_ID;
    /**
     * The warmup tick sound has three keys that work together: the on/off switch, the slot id and
     * how often it plays. The slot id uses the same scheme as every other sound id.
     */
    public static final ModConfigSpec.BooleanValue SOUND_WARMUP_TICK_ENABLED;
    public static final ModConfigSpec.IntValue SOUND_WARMUP_TICK_ID;
    public static final ModConfigSpec.IntValue SOUND_WARMUP_TICK_INTERVAL_SECONDS;

    /**
     * Handles for the "permissions" section. All are created through permissionLevel, so each is
     * limited to 0 to 4 and defaults to 2.
     */
    public static final ModConfigSpec.IntValue SETSPAWN_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue SETWARP_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue SETOPWARP_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue DELWARP_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue RENAMEWARP_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue WARPINFO_PERMISSION_LEVEL;
    public static final ModConfigSpec.IntValue OP_WARP_PERMISSION_LEVEL;

    // Highest permission level understood by TPXPermissions (0 = everyone ... 4 = server owners).
    private static final int MAX_PERMISSION_LEVEL = 4;

    // Effect ids: -1 = none, 0 = built-in default, 1..1000 = a slot of tpx-particles.toml / tpx-sounds.toml.
    private static final int NO_EFFECT_ID = -1;
    /**
     * Upper bound shared by particleId and soundId. With NO_EFFECT_ID as the lower bound, each
     * effect key accepts 1002 values, from -1 through 1000.
     */
    private static final int MAX_EFFECT_ID = 1000;

    // Node counts registered by the *PermissionNodes classes and WarpPermissions.
    private static final int MAX_PARTICLE_PERMISSION = 1000;
    /**
     * Used as both the default and the upper bound of SOUND_PERMISSION_SCAN_MAX, so by default
     * every sound id up to this value is checked.
     */
    private static final int MAX_SOUND_PERMISSION = 1000;
    /**
     * Upper bound for max_warp_permission_id. The default of 100 stays well inside it, and an
     * admin can raise the key only as far as this value.
     */
    private static final int MAX_WARP_PERMISSION = 1000;

    /**
     * Ceiling shared by all seven per-command cooldown keys. Each of them has 0 as its minimum,
     * which the key comments describe as disabled.
     */
    private static final int MAX_COOLDOWN_SECONDS = 86400;
    /**
     * Ceiling shared by all seven warmup keys. Each has 0 as its minimum, which the key comments
     * describe as an instant teleport.
     */
    private static final int MAX_WARMUP_SECONDS = 300;
    /**
     * Ceiling shared by all seven XP cost keys. A cost of 0 is the minimum and is described as
     * free.
     */
    private static final int MAX_XP_COST_POINTS = 1000000;
    /**
     * Shared by the TPA request timeout and the home share invite timeout. Both set 1 as their
     * minimum, so neither can be configured to zero.
     */
    private static final int MAX_TIMEOUT_SECONDS = 3600;
    /**
     * Limit for RTP coordinates. The center keys use it in both directions, from
     * -MAX_WORLD_COORDINATE to MAX_WORLD_COORDINATE, while the radius keys use 0 to
     * MAX_WORLD_COORDINATE.
     */
    private static final int MAX_WORLD_COORDINATE = 30000000;

    static {
        // One builder collects every section. Every push must be matched by a pop before the next
        // section opens; a missing pop would nest every later key inside the earlier section and
        // change its path in the file.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Opens the "reload" table, so the key below is stored under the path
        // reload.reload_permission_level.
        builder.push("reload");
        // Worked case of permissionLevel: the handle gets the range 0 to 4 and the default 2, and
        // the description text is attached as the key's comment in the file.
        RELOAD_PERMISSION_LEVEL = permissionLevel(builder, "reload_permission_level", 2, "Permission level (0-4) required for /tpx reload. The reload re-reads tpx-config.toml, tpx-messages.toml, tpx-particles.toml and tpx-sounds.toml from the server's config folder; out-of-range values are corrected to the nearest allowed value.");
        builder.pop();

        // Keys in this section are stored under the "tpa" table. The cancel flags' descriptions
        // define moving as going more than half a block, which matches the wording used by every
        // other feature's cancel flags.
        builder.push("tpa");
        // Example: with the default of 60, an unanswered request lasts one minute; the allowed
        // range is 1 to MAX_TIMEOUT_SECONDS, so 0 or 4000 in the file falls outside it.
        REQUEST_TIMEOUT_SECONDS = intValue(builder, "request_timeout_seconds", 60, 1, MAX_TIMEOUT_SECONDS, "Seconds before an unanswered /tpa or /tpahere request expires.");
        TPA_REQUEST_MESSAGES_ENABLED = boolValue(builder, "tpa_request_messages_enabled", true, "Show the optional message a player adds to /tpa or /tpahere to the target. When false the message is ignored.");
        ALLOW_CROSS_DIMENSION = boolValue(builder, "allow_cross_dimension", true, "Allow /tpa and /tpahere between players in different dimensions. When false, such requests are refused and a pending TPA teleport is cancelled if the two players end up in different dimensions.");
        CANCEL_TELEPORTING_PLAYER_ON_MOVE = boolValue(builder, "cancel_teleporting_player_on_move", true, "Cancel a pending TPA teleport when the player being teleported moves more than half a block during the warmup.");
        CANCEL_TELEPORTING_PLAYER_ON_DAMAGE = boolValue(builder, "cancel_teleporting_player_on_damage", true, "Cancel a pending TPA teleport when the player being teleported takes damage during the warmup.");
        CANCEL_DESTINATION_PLAYER_ON_MOVE = boolValue(builder, "cancel_destination_player_on_move", true, "Cancel a pending TPA teleport when the destination player moves more than half a block during the warmup. The teleport goes to where the destination player stood when the warmup started.");
        CANCEL_DESTINATION_PLAYER_ON_DAMAGE = boolValue(builder, "cancel_destination_player_on_damage", true, "Cancel a pending TPA teleport when the destination player takes damage during the warmup.");
        builder.pop();

        // Opens the "homes" table; the home limit, scan ceiling, favorite, sharing and per-home
        // teleport flags all sit under it.
        builder.push("homes");
        HOMES_ENABLED = boolValue(builder, "homes_enabled", true, "Enable the home commands (/home, /sethome, /homes, /deletehome, /renamehome, /favoritehome, /sharehome).");
        // The minimum of 0 allows a base limit of no homes at all, so that homes can come only
        // from permission nodes. The upper bound comes from HomePermissionNodes rather than from a
        // constant in this class.
        MAX_HOMES = intValue(builder, "max_homes", 3, 0, HomePermissionNodes.MAX_REGISTERED_HOME_PERMISSION, "Number of homes each player may set.");
        HOME_PERMISSION_LIMITS_ENABLED = boolValue(builder, "home_permission_limits_enabled", true, "Let tpx.homes.<amount> permission nodes raise a player's home limit. The highest granted amount wins; it never lowers the limit below max_homes.");
        // The default equals the upper bound, so unless an admin lowers it, every registered home
        // node is checked. Lowering it to 0 checks none, because the description counts registered
        // nodes from 1.
        HOME_PERMISSION_SCAN_MAX = intValue(builder, "home_permission_scan_max", HomePermissionNodes.MAX_REGISTERED_HOME_PERMISSION, 0, HomePermissionNodes.MAX_REGISTERED_HOME_PERMISSION, "Highest tpx.homes.<amount> node checked (nodes 1-1000 are registered). Grants above this value are ignored.");
        FAVORITE_HOMES_ENABLED = boolValue(builder, "favorite_homes_enabled", true, "Enable /favoritehome and /unfavoritehome. /home without a name uses the favorite home.");
        HOME_SHARING_ENABLED = boolValue(builder, "home_sharing_enabled", true, "Enable /sharehome, /accepthome and /denyhome. Accepting an invite copies the home to the invited player.");
        // A separate timeout from the TPA request timeout, with the same 1 to MAX_TIMEOUT_SECONDS
        // range, so home invites and teleport requests can expire at different times.
        HOME_SHARE_REQUEST_TIMEOUT_SECONDS = intValue(builder, "home_share_request_timeout_seconds", 60, 1, MAX_TIMEOUT_SECONDS, "Seconds before an unanswered home share invite expires.");
        HOME_ALLOW_CROSS_DIMENSION = boolValue(builder, "home_allow_cross_dimension", true, "Allow /home to a home in another dimension.");
        HOME_CANCEL_ON_MOVE = boolValue(builder, "home_cancel_on_move", true, "Cancel a pending /home teleport when the player moves more than half a block during the warmup.");
        HOME_CANCEL_ON_DAMAGE = boolValue(builder, "home_cancel_on_damage", true, "Cancel a pending /home teleport when the player takes damage during the warmup.");
        builder.pop();

        builder.push("spawn");
        SPAWN_ENABLED = boolValue(builder, "spawn_enabled", true, "Enable /spawn and /setspawn.");
        SPAWN_ALLOW_CROSS_DIMENSION = boolValue(builder, "spawn_allow_cross_dimension", true, "Allow /spawn when the spawn is in another dimension.");
        SPAWN_CANCEL_ON_MOVE = boolValue(builder, "spawn_cancel_on_move", true, "Cancel a pending /spawn teleport when the player moves more than half a block during the warmup.");
        SPAWN_CANCEL_ON_DAMAGE = boolValue(builder, "spawn_cancel_on_damage", true, "Cancel a pending /spawn teleport when the player takes damage during the warmup.");
        builder.pop();

        builder.push("back");
        BACK_ENABLED = boolValue(builder, "back_enabled", true, "Enable /back, which returns to where the last TPX teleport started.");
        BACK_ALLOW_CROSS_DIMENSION = boolValue(builder, "back_allow_cross_dimension", true, "Allow /back to a location in another dimension.");
        BACK_CANCEL_ON_MOVE = boolValue(builder, "back_cancel_on_move", true, "Cancel a pending /back teleport when the player moves more than half a block during the warmup.");
        BACK_CANCEL_ON_DAMAGE = boolValue(builder, "back_cancel_on_damage", true, "Cancel a pending /back teleport when the player takes damage during the warmup.");
        builder.pop();

        // Opens the "rtp" table. Beyond the usual enable and cancel flags, it holds the search
        // area (center and radii) and the attempt limit used when picking a random spot.
        builder.push("rtp");
        RTP_ENABLED = boolValue(builder, "rtp_enabled", true, "Enable /rtp (random teleport).");
        RTP_OVERWORLD_ONLY = boolValue(builder, "rtp_overworld_only", true, "Only allow /rtp in the Overworld. When false, /rtp searches the dimension the player is in.");
        RTP_PREVIEW_ENABLED = boolValue(builder, "rtp_preview_enabled", true, "Show the found location (biome and coordinates) with Teleport / Try Again buttons before teleporting (/rtp confirm, /rtp retry). When false, /rtp teleports straight away.");
        // Both center keys default to 0. Their range spans MAX_WORLD_COORDINATE in each direction,
        // so any valid world position may be set as the center.
        RTP_CENTER_X = intValue(builder, "rtp_center_x", 0, -MAX_WORLD_COORDINATE, MAX_WORLD_COORDINATE, "X coordinate of the center the random locations are picked around.");
        RTP_CENTER_Z = intValue(builder, "rtp_center_z", 0, -MAX_WORLD_COORDINATE, MAX_WORLD_COORDINATE, "Z coordinate of the center the random locations are picked around.");
        RTP_MIN_RADIUS = intValue(builder, "rtp_min_radius", 500, 0, MAX_WORLD_COORDINATE, "Minimum distance in blocks from the center.");
        // Example: with min 500 and max 5000, spots are picked between 500 and 5000 blocks from
        // the center. If the file sets max 200 with min 500, both values still pass their own
        // range checks.
        RTP_MAX_RADIUS = intValue(builder, "rtp_max_radius", 5000, 0, MAX_WORLD_COORDINATE, "Maximum distance in blocks from the center. If lower than rtp_min_radius, rtp_min_radius is used.");
        // The 1 to 1000 bounds are written as literals rather than named constants. The minimum of
        // 1 guarantees at least one attempt, and each attempt loads a chunk, according to the
        // description.
        RTP_MAX_ATTEMPTS = intValue(builder, "rtp_max_attempts", 25, 1, 1000, "How many random spots are tried for a safe location (solid ground, no water, lava or fire, room for the player) before /rtp gives up. Each attempt loads a chunk.");
        RTP_CANCEL_ON_MOVE = boolValue(builder, "rtp_cancel_on_move", true, "Cancel a pending /rtp teleport when the player moves more than half a block during the warmup.");
        RTP_CANCEL_ON_DAMAGE = boolValue(builder, "rtp_cancel_on_damage", true, "Cancel a pending /rtp teleport when the player takes damage during the warmup.");
        builder.pop();

        builder.push("death_point");
        DEATH_POINT_ENABLED = boolValue(builder, "death_point_enabled", true, "Enable /deathpoint (aliases /grave, /corpse), which teleports to the player's last death location.");
        DEATH_POINT_ALLOW_CROSS_DIMENSION = boolValue(builder, "death_point_allow_cross_dimension", true, "Allow /deathpoint to a death location in another dimension.");
        DEATH_POINT_CANCEL_ON_MOVE = boolValue(builder, "death_point_cancel_on_move", true, "Cancel a pending /deathpoint teleport when the player moves more than half a block during the warmup.");
        DEATH_POINT_CANCEL_ON_DAMAGE = boolValue(builder, "death_point_cancel_on_damage", true, "Cancel a pending /deathpoint teleport when the player takes damage during the warmup.");
        builder.pop();

        // Opens the "warps" table. The enable flag's description notes that the staff commands
        // stay available when warps are disabled; the levels those commands need are defined in
        // the "permissions" section.
        builder.push("warps");
        WARPS_ENABLED = boolValue(builder, "warps_enabled", true, "Enable /warp, /warps, /delwarp, /setwarppermission and /clearwarppermission. /setwarp, /setopwarp and /renamewarp stay available to staff.");
        WARP_ALLOW_CROSS_DIMENSION = boolValue(builder, "warp_allow_cross_dimension", true, "Allow /warp to a warp in another dimension.");
        WARP_CANCEL_ON_MOVE = boolValue(builder, "warp_cancel_on_move", true, "Cancel a pending /warp teleport when the player moves more than half a block during the warmup.");
        WARP_CANCEL_ON_DAMAGE = boolValue(builder, "warp_cancel_on_damage", true, "Cancel a pending /warp teleport when the player takes damage during the warmup.");
        // Example: with the default of 100, /setwarppermission accepts ids 1 through 100, and each
        // id N maps to the node tpx.warp.N. Raising it is capped at MAX_WARP_PERMISSION.
        MAX_WARP_PERMISSION_ID = intValue(builder, "max_warp_permission_id", 100, 1, MAX_WARP_PERMISSION, "Highest permission id accepted by /setwarppermission. A warp with id N needs the tpx.warp.N node (nodes 1-1000 are registered).");
        builder.pop();

        // Opens the "cooldowns" table. The seven per-type keys differ only in name, default and
        // description; every one of them uses 0 to MAX_COOLDOWN_SECONDS.
        builder.push("cooldowns");
        TPA_COOLDOWN_SECONDS = intValue(builder, "tpa_cooldown_seconds", 10, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /tpa or /tpahere requests. Starts when a request is sent. 0 disables.");
        HOME_COOLDOWN_SECONDS = intValue(builder, "home_cooldown_seconds", 5, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /home teleports. Starts when a teleport completes. 0 disables.");
        SPAWN_COOLDOWN_SECONDS = intValue(builder, "spawn_cooldown_seconds", 5, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /spawn teleports. Starts when a teleport completes. 0 disables.");
        BACK_COOLDOWN_SECONDS = intValue(builder, "back_cooldown_seconds", 10, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /back teleports. Starts when a teleport completes. 0 disables.");
        RTP_COOLDOWN_SECONDS = intValue(builder, "rtp_cooldown_seconds", 30, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /rtp teleports. Starts when a teleport completes. 0 disables.");
        DEATH_POINT_COOLDOWN_SECONDS = intValue(builder, "death_point_cooldown_seconds", 10, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /deathpoint teleports. Starts when a teleport completes. 0 disables.");
        WARP_COOLDOWN_SECONDS = intValue(builder, "warp_cooldown_seconds", 5, 0, MAX_COOLDOWN_SECONDS, "Seconds a player must wait between /warp teleports. Starts when a teleport completes. 0 disables.");
        // The bypass needs two keys: this switch, which defaults to false, and the permission
        // level below it. Changing the level alone has no effect while the switch is off.
        COOLDOWN_BYPASS_ENABLED = boolValue(builder, "cooldown_bypass_enabled", false, "Let players with cooldown_bypass_permission_level or higher skip all cooldowns.");
        COOLDOWN_BYPASS_PERMISSION_LEVEL = permissionLevel(builder, "cooldown_bypass_permission_level", 2, "Permission level (0-4) that skips cooldowns when cooldown_bypass_enabled is true.");
        // Override nodes can only lower a cooldown. Example: with home_cooldown_seconds at 5 and
        // nodes granting 2 and 10, the lowest grant, 2, applies, and 10 is ignored because it
        // would raise the cooldown.
        COOLDOWN_PERMISSION_OVERRIDES_ENABLED = boolValue(builder, "cooldown_permission_overrides_enabled", true, "Let tpx.cooldown.<type>.<seconds> nodes (type: tpa, home, spawn, back, rtp, deathpoint, warp) lower a player's cooldown. The lowest granted value wins; a node never raises the cooldown above the configured one.");
        // Default and upper bound both come from CooldownPermissionNodes, so the scan covers every
        // registered cooldown node unless it is lowered; grants above the chosen value are
        // ignored.
        COOLDOWN_PERMISSION_SCAN_MAX = intValue(builder, "cooldown_permission_scan_max", CooldownPermissionNodes.MAX_REGISTERED_COOLDOWN_PERMISSION, 0, CooldownPermissionNodes.MAX_REGISTERED_COOLDOWN_PERMISSION, "Highest tpx.cooldown.<type>.<seconds> node checked (nodes 0-3600 are registered). Grants above this value are ignored.");
        builder.pop();

        // Opens the "warmups" table, which has the same layout as cooldowns: seven per-type
        // seconds, a bypass switch with its level, and an override switch with its scan ceiling.
        builder.push("warmups");
        // Example: the default of 3 makes a /tpa or /tpahere teleport wait three seconds, while 0
        // teleports at once; the upper limit is MAX_WARMUP_SECONDS.
        WARMUP_SECONDS = intValue(builder, "warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /tpa or /tpahere teleport happens. 0 teleports instantly.");
        HOME_WARMUP_SECONDS = intValue(builder, "home_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /home teleport happens. 0 teleports instantly.");
        SPAWN_WARMUP_SECONDS = intValue(builder, "spawn_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /spawn teleport happens. 0 teleports instantly.");
        BACK_WARMUP_SECONDS = intValue(builder, "back_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /back teleport happens. 0 teleports instantly.");
        RTP_WARMUP_SECONDS = intValue(builder, "rtp_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before an /rtp teleport happens. 0 teleports instantly.");
        DEATH_POINT_WARMUP_SECONDS = intValue(builder, "death_point_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /deathpoint teleport happens. 0 teleports instantly.");
        WARP_WARMUP_SECONDS = intValue(builder, "warp_warmup_seconds", 3, 0, MAX_WARMUP_SECONDS, "Seconds the player must wait before a /warp teleport happens. 0 teleports instantly.");
        WARMUP_BYPASS_ENABLED = boolValue(builder, "warmup_bypass_enabled", false, "Let players with warmup_bypass_permission_level or higher teleport without a warmup.");
        WARMUP_BYPASS_PERMISSION_LEVEL = permissionLevel(builder, "warmup_bypass_permission_level", 2, "Permission level (0-4) that skips warmups when warmup_bypass_enabled is true.");
        WARMUP_PERMISSION_OVERRIDES_ENABLED = boolValue(builder, "warmup_permission_overrides_enabled", true, "Let tpx.warmup.<type>.<seconds> nodes (type: tpa, home, spawn, back, rtp, deathpoint, warp) lower a player's warmup. The lowest granted value wins; a node never raises the warmup above the configured one.");
        // The ceiling comes from WarmupPermissionNodes rather than from MAX_WARMUP_SECONDS, so the
        // scan limit follows the node registrations.
        WARMUP_PERMISSION_SCAN_MAX = intValue(builder, "warmup_permission_scan_max", WarmupPermissionNodes.MAX_REGISTERED_WARMUP_PERMISSION, 0, WarmupPermissionNodes.MAX_REGISTERED_WARMUP_PERMISSION, "Highest tpx.warmup.<type>.<seconds> node checked (nodes 0-300 are registered). Grants above this value are ignored.");
        builder.pop();

        // Opens the "xp_costs" table. The per-type costs below have no effect while
        // XP_COSTS_ENABLED is false, according to its description.
        builder.push("xp_costs");
        // According to the description, the XP check runs both when the teleport starts and when
        // it completes, and the points are taken only on arrival, so a cancelled warmup costs
        // nothing.
        XP_COSTS_ENABLED = boolValue(builder, "xp_costs_enabled", false, "Charge experience points for teleports. The player who is teleported must have enough XP when the teleport starts and when it completes; the XP is taken on arrival.");
        // For TPA-type teleports, the description says the player who moves pays. With /tpahere
        // that is the target rather than the sender.
        TPA_XP_COST_POINTS = intValue(builder, "tpa_xp_cost_points", 10, 0, MAX_XP_COST_POINTS, "XP points charged for a /tpa or /tpahere teleport, paid by the player who moves. 0 is free.");
        HOME_XP_COST_POINTS = intValue(builder, "home_xp_cost_points", 5, 0, MAX_XP_COST_POINTS, "XP points charged for a /home teleport. 0 is free.");
        SPAWN_XP_COST_POINTS = intValue(builder, "spawn_xp_cost_points", 5, 0, MAX_XP_COST_POINTS, "XP points charged for a /spawn teleport. 0 is free.");
        BACK_XP_COST_POINTS = intValue(builder, "back_xp_cost_points", 10, 0, MAX_XP_COST_POINTS, "XP points charged for a /back teleport. 0 is free.");
        RTP_XP_COST_POINTS = intValue(builder, "rtp_xp_cost_points", 20, 0, MAX_XP_COST_POINTS, "XP points charged for an /rtp teleport. 0 is free.");
        DEATH_POINT_XP_COST_POINTS = intValue(builder, "death_point_xp_cost_points", 20, 0, MAX_XP_COST_POINTS, "XP points charged for a /deathpoint teleport. 0 is free.");
        WARP_XP_COST_POINTS = intValue(builder, "warp_xp_cost_points", 5, 0, MAX_XP_COST_POINTS, "XP points charged for a /warp teleport. 0 is free.");
        XP_COST_BYPASS_ENABLED = boolValue(builder, "xp_cost_bypass_enabled", false, "Let players with xp_cost_bypass_permission_level or higher teleport for free.");
        XP_COST_BYPASS_PERMISSION_LEVEL = permissionLevel(builder, "xp_cost_bypass_permission_level", 2, "Permission level (0-4) that teleports for free when xp_cost_bypass_enabled is true.");
        XP_COST_PERMISSION_OVERRIDES_ENABLED = boolValue(builder, "xp_cost_permission_overrides_enabled", true, "Let tpx.xpcost.<type>.<points> nodes (type: tpa, home, spawn, back, rtp, deathpoint, warp) lower a player's XP cost. The lowest granted value wins; a node never raises the cost above the configured one.");
        // The scan ceiling's upper bound comes from XpCostPermissionNodes. It is independent of
        // MAX_XP_COST_POINTS, so costs above the highest registered node cannot be lowered through
        // a node of that exact value.
        XP_COST_PERMISSION_SCAN_MAX = intValue(builder, "xp_cost_permission_scan_max", XpCostPermissionNodes.MAX_REGISTERED_XP_COST_PERMISSION, 0, XpCostPermissionNodes.MAX_REGISTERED_XP_COST_PERMISSION, "Highest tpx.xpcost.<type>.<points> node checked (nodes 0-10000 are registered). Grants above this value are ignored.");
        builder.pop();

        // Opens the "particles" table. Each of the twenty-one id keys is created by particleId, so
        // all share the range, the default of 0 and the generated description.
        builder.push("particles");
        PARTICLES_ENABLED = boolValue(builder, "particles_enabled", true, "Play particle effects when teleports start, succeed or are cancelled. Players can still turn them off for themselves in /tpx settings.");
        // Unlike the cooldown, warmup and XP overrides, which keep the lowest grant, particle
        // overrides keep the highest granted id. According to the description, a grant replaces
        // even an id of -1, so a node can turn on effects the config switched off.
        PARTICLE_PERMISSION_OVERRIDES_ENABLED = boolValue(builder, "particle_permission_overrides_enabled", true, "Let tpx.particle.<type>.<id> nodes (type: tpa, home, spawn, back, rtp, deathpoint, warp) pick the player's particle slot. The highest granted id replaces the id configured below, even -1.");
        PARTICLE_PERMISSION_SCAN_MAX = intValue(builder, "particle_permission_scan_max", MAX_PARTICLE_PERMISSION, 0, MAX_PARTICLE_PERMISSION, "Highest tpx.particle.<type>.<id> node checked (nodes 1-1000 are registered). Grants above this value are ignored.");
        // Worked case of particleId: the event text produces the comment "Particle effect played
        // when a /tpa or /tpahere warmup starts. -1 = none, ..." and the range -1 to 1000 with
        // default 0.
        PARTICLE_TPA_START_ID = particleId(builder, "particle_tpa_start_id", "a /tpa or /tpahere warmup starts");
        PARTICLE_TPA_SUCCESS_ID = particleId(builder, "particle_tpa_success_id", "a /tpa or /tpahere teleport completes");
        PARTICLE_TPA_CANCEL_ID = particleId(builder, "particle_tpa_cancel_id", "a /tpa or /tpahere teleport is cancelled");
        PARTICLE_HOME_START_ID = particleId(builder, "particle_home_start_id", "a /home warmup starts");
        PARTICLE_HOME_SUCCESS_ID = particleId(builder, "particle_home_success_id", "a /home teleport completes");
        PARTICLE_HOME_CANCEL_ID = particleId(builder, "particle_home_cancel_id", "a /home teleport is cancelled");
        PARTICLE_SPAWN_START_ID = particleId(builder, "particle_spawn_start_id", "a /spawn warmup starts");
        PARTICLE_SPAWN_SUCCESS_ID = particleId(builder, "particle_spawn_success_id", "a /spawn teleport completes");
        PARTICLE_SPAWN_CANCEL_ID = particleId(builder, "particle_spawn_cancel_id", "a /spawn teleport is cancelled");
        PARTICLE_BACK_START_ID = particleId(builder, "particle_back_start_id", "a /back warmup starts");
        PARTICLE_BACK_SUCCESS_ID = particleId(builder, "particle_back_success_id", "a /back teleport completes");
        PARTICLE_BACK_CANCEL_ID = particleId(builder, "particle_back_cancel_id", "a /back teleport is cancelled");
        PARTICLE_RTP_START_ID = particleId(builder, "particle_rtp_start_id", "an /rtp warmup starts");
        PARTICLE_RTP_SUCCESS_ID = particleId(builder, "particle_rtp_success_id", "an /rtp teleport completes");
        PARTICLE_RTP_CANCEL_ID = particleId(builder, "particle_rtp_cancel_id", "an /rtp teleport is cancelled");
        PARTICLE_DEATH_POINT_START_ID = particleId(builder, "particle_death_point_start_id", "a /deathpoint warmup starts");
        PARTICLE_DEATH_POINT_SUCCESS_ID = particleId(builder, "particle_death_point_success_id", "a /deathpoint teleport completes");
        PARTICLE_DEATH_POINT_CANCEL_ID = particleId(builder, "particle_death_point_cancel_id", "a /deathpoint teleport is cancelled");
        PARTICLE_WARP_START_ID = particleId(builder, "particle_warp_start_id", "a /warp warmup starts");
        PARTICLE_WARP_SUCCESS_ID = particleId(builder, "particle_warp_success_id", "a /warp teleport completes");
        PARTICLE_WARP_CANCEL_ID = particleId(builder, "particle_warp_cancel_id", "a /warp teleport is cancelled");
        builder.pop();

        // Opens the "sounds" table. The tick switch and tick interval are defined here too, among
        // the sound ids rather than under warmups.
        builder.push("sounds");
        SOUNDS_ENABLED = boolValue(builder, "sounds_enabled", true, "Play sounds for teleports and teleport requests. Players can still turn them off for themselves in /tpx settings.");
        // Works like the particle override, keeping the highest granted id, but covers only
        // teleport sounds and warmup tick sounds; the five request sounds keep their configured
        // ids.
        SOUND_PERMISSION_OVERRIDES_ENABLED = boolValue(builder, "sound_permission_overrides_enabled", true, "Let tpx.sound.<type>.<id> nodes (type: tpa, home, spawn, back, rtp, deathpoint, warp) pick the player's sound slot for teleport and warmup tick sounds. The highest granted id replaces the id configured below, even -1. Request sounds are not affected.");
        SOUND_PERMISSION_SCAN_MAX = intValue(builder, "sound_permission_scan_max", MAX_SOUND_PERMISSION, 0, MAX_SOUND_PERMISSION, "Highest tpx.sound.<type>.<id> node checked (nodes 1-1000 are registered). Grants above this value are ignored.");
        SOUND_TPA_START_ID = soundId(builder, "sound_tpa_start_id", "a /tpa or /tpahere warmup starts");
        SOUND_TPA_SUCCESS_ID = soundId(builder, "sound_tpa_success_id", "a /tpa or /tpahere teleport completes");
        SOUND_TPA_CANCEL_ID = soundId(builder, "sound_tpa_cancel_id", "a /tpa or /tpahere teleport is cancelled");
        SOUND_HOME_START_ID = soundId(builder, "sound_home_start_id", "a /home warmup starts");
        SOUND_HOME_SUCCESS_ID = soundId(builder, "sound_home_success_id", "a /home teleport completes");
        SOUND_HOME_CANCEL_ID = soundId(builder, "sound_home_cancel_id", "a /home teleport is cancelled");
        SOUND_SPAWN_START_ID = soundId(builder, "sound_spawn_start_id", "a /spawn warmup starts");
        SOUND_SPAWN_SUCCESS_ID = soundId(builder, "sound_spawn_success_id", "a /spawn teleport completes");
        SOUND_SPAWN_CANCEL_ID = soundId(builder, "sound_spawn_cancel_id", "a /spawn teleport is cancelled");
        SOUND_BACK_START_ID = soundId(builder, "sound_back_start_id", "a /back warmup starts");
        SOUND_BACK_SUCCESS_ID = soundId(builder, "sound_back_success_id", "a /back teleport completes");
        SOUND_BACK_CANCEL_ID = soundId(builder, "sound_back_cancel_id", "a /back teleport is cancelled");
        SOUND_RTP_START_ID = soundId(builder, "sound_rtp_start_id", "an /rtp warmup starts");
        SOUND_RTP_SUCCESS_ID = soundId(builder, "sound_rtp_success_id", "an /rtp teleport completes");
        SOUND_RTP_CANCEL_ID = soundId(builder, "sound_rtp_cancel_id", "an /rtp teleport is cancelled");
        SOUND_DEATH_POINT_START_ID = soundId(builder, "sound_death_point_start_id", "a /deathpoint warmup starts");
        SOUND_DEATH_POINT_SUCCESS_ID = soundId(builder, "sound_death_point_success_id", "a /deathpoint teleport completes");
        SOUND_DEATH_POINT_CANCEL_ID = soundId(builder, "sound_death_point_cancel_id", "a /deathpoint teleport is cancelled");
        SOUND_WARP_START_ID = soundId(builder, "sound_warp_start_id", "a /warp warmup starts");
        SOUND_WARP_SUCCESS_ID = soundId(builder, "sound_warp_success_id", "a /warp teleport completes");
        SOUND_WARP_CANCEL_ID = soundId(builder, "sound_warp_cancel_id", "a /warp teleport is cancelled");
        // The five request ids are per event only, so every teleport type shares the same request
        // sounds.
        SOUND_REQUEST_SENT_ID = soundId(builder, "sound_request_sent_id", "a player sends a teleport request");
        SOUND_REQUEST_RECEIVED_ID = soundId(builder, "sound_request_received_id", "a player receives a teleport request");
        SOUND_REQUEST_ACCEPTED_ID = soundId(builder, "sound_request_accepted_id", "a teleport request is accepted");
        SOUND_REQUEST_DENIED_ID = soundId(builder, "sound_request_denied_id", "a teleport request is denied");
        SOUND_REQUEST_EXPIRED_ID = soundId(builder, "sound_request_expired_id", "a teleport request expires");
        SOUND_WARMUP_TICK_ENABLED = boolValue(builder, "sound_warmup_tick_enabled", true, "Play a tick sound during teleport warmups.");
        // Uses the same -1 to 1000 slot scheme as every other sound id, and is separate from the
        // on/off switch above.
        SOUND_WARMUP_TICK_ID = soundId(builder, "sound_warmup_tick_id", "the warmup countdown ticks");
        // Example: with a 3-second warmup and an interval of 2, the seconds left go 3, 2, 1, and
        // only 2 is a multiple of 2, so the tick plays once. With 1 it plays every second, and 0
        // never plays it.
        SOUND_WARMUP_TICK_INTERVAL_SECONDS = intValue(builder, "sound_warmup_tick_interval_seconds", 1, 0, 60, "Play the warmup tick sound whenever the seconds left are a multiple of this value (1 = every second). 0 never plays it.");
        builder.pop();

        // Opens the "permissions" table. Each key gates one staff command or group of commands,
        // and each defaults to level 2.
        builder.push("permissions");
        SETSPAWN_PERMISSION_LEVEL = permissionLevel(builder, "setspawn_permission_level", 2, "Permission level (0-4) required for /setspawn.");
        SETWARP_PERMISSION_LEVEL = permissionLevel(builder, "setwarp_permission_level", 2, "Permission level (0-4) required for /setwarp, /setwarppermission and /clearwarppermission.");
        SETOPWARP_PERMISSION_LEVEL = permissionLevel(builder, "setopwarp_permission_level", 2, "Permission level (0-4) required for /setopwarp.");
        DELWARP_PERMISSION_LEVEL = permissionLevel(builder, "delwarp_permission_level", 2, "Permission level (0-4) required for /delwarp and /deletewarp.");
        RENAMEWARP_PERMISSION_LEVEL = permissionLevel(builder, "renamewarp_permission_level", 2, "Permission level (0-4) required for /renamewarp.");
        WARPINFO_PERMISSION_LEVEL = permissionLevel(builder, "warpinfo_permission_level", 2, "Permission level (0-4) required for /warpinfo and /warppermissioninfo.");
        // Controls both seeing and using OP warps, according to the description, and is separate
        // from SETOPWARP_PERMISSION_LEVEL, which governs creating them.
        OP_WARP_PERMISSION_LEVEL = permissionLevel(builder, "op_warp_permission_level", 2, "Permission level (0-4) required to see and use OP warps (set with /setopwarp).");
        builder.pop();

        // Closes the definition phase. The builder's path should be back at the root by now, with
        // every push already popped.
        SPEC = builder.build();
    }

    /**
     * The comment must be set before define because the builder attaches a pending comment to the
     * next key it defines; keeping both in one call stops a description from landing on the wrong
     * key.
     */
    private static ModConfigSpec.BooleanValue boolValue(ModConfigSpec.Builder builder, String name, boolean defaultValue, String comment) {
        return builder.comment(comment).define(name, defaultValue);
    }

    /**
     * Creates an integer key limited to the inclusive range min to max. Every numeric key in this
     * class comes through here, either directly or through the three wrappers below, so each key
     * gets its description and its bounds in the same call.
     */
    private static ModConfigSpec.IntValue intValue(ModConfigSpec.Builder builder, String name, int defaultValue, int min, int max, String comment) {
        return builder.comment(comment).defineInRange(name, defaultValue, min, max);
    }

    /**
     * Fixes the range to 0 through MAX_PERMISSION_LEVEL. Callers pass only the name, default and
     * description, so every permission level key has the same bounds.
     */
    private static ModConfigSpec.IntValue permissionLevel(ModConfigSpec.Builder builder, String name, int defaultValue, String comment) {
        return intValue(builder, name, defaultValue, 0, MAX_PERMISSION_LEVEL, comment);
    }

    /**
     * Builds the description from a fixed template and the event text, with the range NO_EFFECT_ID
     * to MAX_EFFECT_ID and the default 0, which the template calls the built-in default.
     */
    private static ModConfigSpec.IntValue particleId(ModConfigSpec.Builder builder, String name, String event) {
        return intValue(builder, name, 0, NO_EFFECT_ID, MAX_EFFECT_ID, "Particle effect played when " + event + ". -1 = none, 0 = built-in default, 1-1000 = that slot of tpx-particles.toml (a disabled slot plays the built-in default).");
    }

    /**
     * Identical to particleId except for the template text and the config file it names. Particle
     * and sound ids therefore accept the same values, but refer to slots in different files.
     */
    private static ModConfigSpec.IntValue soundId(ModConfigSpec.Builder builder, String name, String event) {
        return intValue(builder, name, 0, NO_EFFECT_ID, MAX_EFFECT_ID, "Sound played when " + event + ". -1 = none, 0 = built-in default, 1-1000 = that slot of tpx-sounds.toml (a disabled slot plays the built-in default).");
    }
}
