/*
 * Declares the player-facing text for the teleport features as one NeoForge config spec, where
 * each message is a string value with a default and a file comment, grouped into named sections. A
 * static initializer runs once, when the class loads. For each section it pushes the section,
 * defines the values through stringValue and pops it, then builds SPEC from everything defined.
 * The public fields are handles to those values, not the strings themselves, and their text holds
 * & formatting codes and %name% tokens that other code fills in. The handles only give loaded text
 * once SPEC has been registered and its file read.
 */
package com.telvolia.tpx.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds no instance state: every member is static, and the only behaviour is the one-time static
 * initializer plus the stringValue helper it calls for each message.
 */
public class TPXMessagesConfig {
    /**
     * The finished spec that the mod hands to NeoForge's config registration. It is assigned last
     * in the static block, after every define call, so it covers every value declared here. A
     * value defined after build would not belong to it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Messages shared by every teleport kind, all defined in the "general" section. Only the
     * cooldown text takes a token (%seconds%); the others are fixed lines. The destination_*
     * entries apply to player-to-player teleports, where the other player's state can end a
     * warmup.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TELEPORTED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TELEPORT_CANCELLED_MOVE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TELEPORT_CANCELLED_DAMAGE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DESTINATION_UNAVAILABLE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DESTINATION_MOVED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DESTINATION_TOOK_DAMAGE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_CROSS_DIMENSION_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_COOLDOWN;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TELEPORT_ALREADY_PENDING;

    /**
     * Results of a config reload, defined in the "reload" section. Neither default carries a
     * placeholder, so any detail about a failure has to appear elsewhere.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RELOAD_SUCCESS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RELOAD_FAILED;

    /**
     * Request texts, mostly in pairs, with one line for each side of a request. For example,
     * REQUEST_DENIED goes to the player who denied and REQUEST_DENIED_REQUESTER to the sender, and
     * only the second names the other player through %player%. They live in the "tpa" section
     * along with the button texts declared below.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TPA_SELF;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TPAHERE_SELF;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_SENT;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_RECEIVED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_HERE_SENT;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_HERE_RECEIVED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_ACCEPTED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_ACCEPTED_TARGET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_DENIED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_DENIED_REQUESTER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_CANCELLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_EXPIRED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_EXPIRED_REQUESTER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_NO_PENDING_REQUESTS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_NO_PENDING_REQUEST_TO_CANCEL;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_ALREADY_PENDING_REQUEST;

    /**
     * Pieces of the clickable line under an incoming request. The accept and deny labels are
     * separated by the spacing value, and the two hover strings are the tooltip texts. The
     * custom-message line carries %message%, for a note the sender typed.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_ACCEPT_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DENY_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_ACCEPT_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DENY_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_BUTTON_SPACING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_REQUEST_CUSTOM_MESSAGE;

    /**
     * Home messages, defined in the "homes" section. The rename message uses two tokens
     * (%old_home%, %new_home%) where the others use %home%, and the maximum-homes message uses
     * %max_homes%.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOMES_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_NO_HOMES_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_USAGE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOMES_LIST;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_DELETED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_RENAMED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_ALREADY_EXISTS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_MAX_HOMES_REACHED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_DIMENSION_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_RENAME_FAILED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_FAVORITE_HOME_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_FAVORITE_HOME_CLEARED;

    /**
     * Home-share invite texts. They are declared as their own group here, but their define calls
     * sit inside the "homes" push, so their keys are stored under the homes section of the file.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_SENT;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_RECEIVED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_ACCEPTED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_DENIED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_NO_PENDING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_SELF;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARING_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_ACCEPT_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_DENY_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_BUTTON_SPACING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_ACCEPT_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_SHARE_DENY_HOVER;

    /**
     * Spawn texts, in the "spawn" section; none of the defaults carries a placeholder.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SPAWN_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SPAWN_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SPAWN_NOT_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SPAWN_DIMENSION_NOT_FOUND;

    /**
     * Texts for /back, in the "back" section. Like spawn, each default is a fixed line.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_BACK_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_BACK_NO_LOCATION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_BACK_DIMENSION_NOT_FOUND;

    /**
     * Random-teleport texts, in the "rtp" section. Most of them are pieces of a preview: a header
     * and footer rule, a biome line, a coordinates line, and two clickable buttons with hover text
     * and spacing between them. The other messages cover searching, failure, the Overworld-only
     * rule and a confirm with nothing pending.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_SEARCHING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_FAILED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_OVERWORLD_ONLY;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_NO_PENDING_LOCATION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_BIOME;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_COORDINATES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_TELEPORT_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_TELEPORT_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_RETRY_BUTTON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_RETRY_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_BUTTON_SPACING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_PREVIEW_FOOTER;

    /**
     * Death-point texts. The warmup message is defined in the "death_point" section, not with the
     * other warmups, so its key is death_point.death_point_warmup.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DEATH_POINT_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DEATH_POINT_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DEATH_POINT_SAVED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DEATH_POINT_DIMENSION_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_DEATH_POINT_WARMUP;

    /**
     * Warp texts, all in the "warps" section. Besides the single-line messages there are two
     * multi-line layouts. One serves /warppermissioninfo (header, id, node, assigned warps, none
     * text, footer) and one serves /warpinfo (header, then name, dimension, position, rotation,
     * op-only and permission lines, then footer). The warp warmup also sits in this section rather
     * than under "warmups".
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARPS_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_DELETED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_DIMENSION_NOT_FOUND;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_NO_WARPS_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARPS_LIST;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_WARMUP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_OP_WARP_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_ALREADY_EXISTS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_RENAMED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_SET;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_CLEARED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INVALID;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_OP_ONLY;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_ID;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_NODE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_WARPS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_NONE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_PERMISSION_INFO_FOOTER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_NAME;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_DIMENSION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_POSITION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_ROTATION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_OP_ONLY;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_PERMISSION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_PERMISSION_NODE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_PERMISSION_NONE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_WARP_INFO_FOOTER;

    /**
     * Action-bar countdown texts, in the "warmups" section. Each one takes %seconds%. The warp and
     * death-point countdowns are defined in their own sections.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TELEPORT_WARMUP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HOME_WARMUP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SPAWN_WARMUP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_BACK_WARMUP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_RTP_WARMUP;

    /**
     * Texts for switching incoming requests on and off, plus the reply when the chosen target has
     * them off. They are in the "toggles" section.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TPA_TOGGLE_ON;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TPA_TOGGLE_OFF;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_TPA_DISABLED_TARGET;

    /**
     * XP cost texts, in the "xp" section. Both take %xp%: one is the amount still needed, the
     * other the amount spent.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_NOT_ENOUGH_XP;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_XP_USED;

    /**
     * Lines of the help screen, in the "help" section: a header and footer rule around headed
     * blocks for requests, homes, warps, world teleports, death point, settings and staff
     * commands. The command names appear as literal default text, so renaming a command does not
     * change them. Existing config files also keep their stored text, because a default is only
     * written when the key is missing.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_TPA_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_TPA_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_TPA_ALIASES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_HOME_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_HOME_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_HOME_ALIASES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_WARP_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_WARP_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_WORLD_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_WORLD_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_DEATH_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_DEATH_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_DEATH_ALIASES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_SETTINGS_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_SETTINGS_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_STAFF_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_STAFF_INFO;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_HELP_FOOTER;

    /**
     * Building blocks of the personal settings menu, in the "settings_menu" section. Each setting
     * has a label and a description. The shared line template combines a label, a state word,
     * spacing and an enable or disable button, and there are hover texts, a hint, and a header and
     * footer rule.
     */
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_HEADER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_PARTICLES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_PARTICLES_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_SOUNDS;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_SOUNDS_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_ACTIONBAR;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_ACTIONBAR_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_WARMUP_COUNTDOWN;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_WARMUP_COUNTDOWN_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_TPA;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_TPA_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_DETAILED_MESSAGES;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_DETAILED_MESSAGES_DESCRIPTION;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_LINE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_BUTTON_ENABLE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_BUTTON_DISABLE;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_STATE_ENABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_STATE_DISABLED;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_STATE_BUTTON_SPACING;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_HINT;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_FOOTER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_ENABLE_HOVER;
    public static final ModConfigSpec.ConfigValue<String> MESSAGE_SETTINGS_DISABLE_HOVER;

    static {
        // One builder collects every value. Its push/pop calls keep a stack of section names, and
        // each define is recorded under the sections open at that moment.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // With "general" pushed, the key "teleported" is stored as general.teleported, which is a
        // [general] table in the TOML file.
        builder.push("general");
        MESSAGE_TELEPORTED = stringValue(builder, "teleported", "&fTeleported.", "Shown after a teleport completes.");
        MESSAGE_TELEPORT_CANCELLED_MOVE = stringValue(builder, "teleport_cancelled_move", "&cTeleport cancelled because you moved.", "Shown when teleport is cancelled because the player moved.");
        MESSAGE_TELEPORT_CANCELLED_DAMAGE = stringValue(builder, "teleport_cancelled_damage", "&cTeleport cancelled because you took damage.", "Shown when teleport is cancelled because the player took damage.");
        MESSAGE_DESTINATION_UNAVAILABLE = stringValue(builder, "destination_unavailable", "&cTeleport cancelled because the destination player is no longer available.", "Shown when a player-to-player teleport is cancelled because the destination player is unavailable.");
        MESSAGE_DESTINATION_MOVED = stringValue(builder, "destination_moved", "&cTeleport cancelled because the destination player moved.", "Shown to the teleporting player when the destination player moved.");
        MESSAGE_DESTINATION_TOOK_DAMAGE = stringValue(builder, "destination_took_damage", "&cTeleport cancelled because the destination player took damage.", "Shown to the teleporting player when the destination player took damage.");
        MESSAGE_CROSS_DIMENSION_DISABLED = stringValue(builder, "cross_dimension_disabled", "&cCross-dimensional teleporting is disabled.", "Shown when cross-dimensional teleporting is disabled.");
        // The %seconds% token is plain text in the default. For example, if a caller replaces it
        // with 5, the player reads "You must wait 5 seconds before using this again.", with &c
        // giving the red colour.
        MESSAGE_COOLDOWN = stringValue(builder, "cooldown", "&cYou must wait %seconds% seconds before using this again.", "Shown when a command is on cooldown. Placeholders: %seconds%");
        MESSAGE_TELEPORT_ALREADY_PENDING = stringValue(builder, "teleport_already_pending", "&cYou already have a teleport pending.", "Shown when a player tries to start another teleport while one is already pending.");
        // Each push must be closed before the next section opens. Without this pop, the "reload"
        // push below would nest inside general, and its key would become
        // general.reload.reload_success.
        builder.pop();

        builder.push("reload");
        MESSAGE_RELOAD_SUCCESS = stringValue(builder, "reload_success", "&aTPX config reloaded.", "Shown when /tpx reload succeeds.");
        MESSAGE_RELOAD_FAILED = stringValue(builder, "reload_failed", "&cTPX config reload failed. Check console for details.", "Shown when /tpx reload fails.");
        builder.pop();

        // This section holds both the request messages and the button texts defined below, so all
        // of them are written under [tpa].
        builder.push("tpa");
        MESSAGE_TPA_SELF = stringValue(builder, "tpa_self", "&cYou cannot send a teleport request to yourself.", "Shown when a player tries to /tpa themselves.");
        MESSAGE_TPAHERE_SELF = stringValue(builder, "tpahere_self", "&cYou cannot send a teleport-here request to yourself.", "Shown when a player tries to /tpahere themselves.");
        MESSAGE_REQUEST_SENT = stringValue(builder, "request_sent", "&fTeleport request sent to %player%.", "Shown when a /tpa request is sent. Placeholders: %player%");
        MESSAGE_REQUEST_RECEIVED = stringValue(builder, "request_received", "&f%player% wants to teleport to you.", "Shown when receiving a /tpa request. Placeholders: %player%");
        MESSAGE_REQUEST_HERE_SENT = stringValue(builder, "request_here_sent", "&fTeleport-here request sent to %player%.", "Shown when a /tpahere request is sent. Placeholders: %player%");
        MESSAGE_REQUEST_HERE_RECEIVED = stringValue(builder, "request_here_received", "&f%player% wants you to teleport to them.", "Shown when receiving a /tpahere request. Placeholders: %player%");
        MESSAGE_REQUEST_ACCEPTED = stringValue(builder, "request_accepted", "&fTeleport request accepted.", "Shown to the requester when their request is accepted.");
        MESSAGE_REQUEST_ACCEPTED_TARGET = stringValue(builder, "request_accepted_target", "&fAccepted teleport request from %player%.", "Shown to the target after accepting a request. Placeholders: %player%");
        MESSAGE_REQUEST_DENIED = stringValue(builder, "request_denied", "&cTeleport request denied.", "Shown to the target after denying a request.");
        MESSAGE_REQUEST_DENIED_REQUESTER = stringValue(builder, "request_denied_requester", "&c%player% denied your teleport request.", "Shown to requester when target denies. Placeholders: %player%");
        MESSAGE_REQUEST_CANCELLED = stringValue(builder, "request_cancelled", "&cTeleport request cancelled.", "Shown when requester cancels their pending request.");
        MESSAGE_REQUEST_EXPIRED = stringValue(builder, "request_expired", "&cTeleport request expired.", "Shown to target when request expires.");
        MESSAGE_REQUEST_EXPIRED_REQUESTER = stringValue(builder, "request_expired_requester", "&cYour teleport request expired.", "Shown to requester when request expires.");
        MESSAGE_NO_PENDING_REQUESTS = stringValue(builder, "no_pending_requests", "&cYou do not have any pending teleport requests.", "Shown when using /tpaccept or /tpadeny with no pending request.");
        MESSAGE_NO_PENDING_REQUEST_TO_CANCEL = stringValue(builder, "no_pending_request_to_cancel", "&cYou do not have any pending teleport requests to cancel.", "Shown when using /tpacancel with no outgoing pending request.");
        MESSAGE_ALREADY_PENDING_REQUEST = stringValue(builder, "already_pending_request", "&cYou already have a pending teleport request. Use /tpacancel first.", "Shown when trying to send another request while one is already pending.");

        // The label starts with &r, which resets formatting carried in from earlier text, and then
        // sets its own colours. The ✔ and ✘ symbols are stored as ordinary characters in the
        // string.
        MESSAGE_ACCEPT_BUTTON = stringValue(builder, "accept_button", "&r&8[ &r&a✔ &lAccept &r&8]", "Clickable accept button text. Supports & color codes.");
        MESSAGE_DENY_BUTTON = stringValue(builder, "deny_button", "&r&8[ &r&c✘ &lDeny &r&8]", "Clickable deny button text. Supports & color codes.");
        MESSAGE_ACCEPT_HOVER = stringValue(builder, "accept_hover", "&aClick to accept the teleport request.", "Hover text for the accept button.");
        MESSAGE_DENY_HOVER = stringValue(builder, "deny_hover", "&cClick to deny the teleport request.", "Hover text for the deny button.");
        // The default is a run of spaces. Because it is a quoted TOML string, the spaces are kept
        // exactly, and editing its length widens or narrows the gap between the two buttons.
        MESSAGE_BUTTON_SPACING = stringValue(builder, "button_spacing", "          ", "Spacing between accept and deny buttons.");
        // Template for the optional note a sender attaches. Only %message% is a token; the rest is
        // fixed text with its colour codes.
        MESSAGE_REQUEST_CUSTOM_MESSAGE = stringValue(builder, "request_custom_message", "&7Message: &f%message%", "Shown under a teleport request when the requester includes a custom message. Placeholders: %message%");
        builder.pop();

        // Every value defined between this push and the pop below, including the share texts, is
        // written under [homes].
        builder.push("homes");
        MESSAGE_HOMES_DISABLED = stringValue(builder, "homes_disabled", "&cHomes are disabled.", "Shown when home commands are disabled.");
        // The define order, not the field order, decides where keys appear in the file: home_usage
        // is written before no_homes_set even though the fields are declared the other way round.
        MESSAGE_HOME_USAGE = stringValue(builder, "home_usage", "&fUsage: /home <name>", "Shown when /home is used without a name and no automatic home can be used.");
        MESSAGE_NO_HOMES_SET = stringValue(builder, "no_homes_set", "&cYou do not have any homes set. Use /sethome <name> to create one.", "Shown when player has no homes.");
        MESSAGE_HOMES_LIST = stringValue(builder, "homes_list", "&fYour homes: %homes%", "Shown when listing homes. Placeholders: %homes%");
        MESSAGE_HOME_SET = stringValue(builder, "home_set", "&fHome '%home%' has been set.", "Shown when a home is set. Placeholders: %home%");
        MESSAGE_HOME_DELETED = stringValue(builder, "home_deleted", "&cHome '%home%' deleted.", "Shown when a home is deleted. Placeholders: %home%");
        // Uses two tokens, so the old and new names must be substituted separately. For example,
        // "base" and "farm" give "Home 'base' renamed to 'farm'."
        MESSAGE_HOME_RENAMED = stringValue(builder, "home_renamed", "&fHome '%old_home%' renamed to '%new_home%'.", "Shown when a home is renamed. Placeholders: %old_home%, %new_home%");
        MESSAGE_HOME_NOT_FOUND = stringValue(builder, "home_not_found", "&cHome '%home%' does not exist.", "Shown when a home is not found. Placeholders: %home%");
        MESSAGE_HOME_ALREADY_EXISTS = stringValue(builder, "home_already_exists", "&cHome '%home%' already exists.", "Shown when trying to create or rename to an already existing home. Placeholders: %home%");
        // The limit appears through %max_homes%. With a limit of 3 the line ends "(3)" in grey,
        // because &7 switches colour before the parenthesis.
        MESSAGE_MAX_HOMES_REACHED = stringValue(builder, "max_homes_reached", "&cYou have reached the maximum number of homes. &7(%max_homes%)", "Shown when player reaches max homes. Placeholders: %max_homes%");
        MESSAGE_HOME_DIMENSION_NOT_FOUND = stringValue(builder, "home_dimension_not_found", "&cHome dimension could not be found.", "Shown when a saved home dimension cannot be found.");
        MESSAGE_HOME_RENAME_FAILED = stringValue(builder, "home_rename_failed", "&cCould not rename home.", "Shown when a home could not be renamed.");
        MESSAGE_FAVORITE_HOME_SET = stringValue(builder, "favorite_home_set", "&fFavorite home set to '%home%'.", "Shown when favorite home is set. Placeholders: %home%");
        MESSAGE_FAVORITE_HOME_CLEARED = stringValue(builder, "favorite_home_cleared", "&cFavorite home cleared.", "Shown when favorite home is cleared.");
        // The first of the share texts, placed in this section after the favourite-home entries.
        // The received message needs both %player% and %home%.
        MESSAGE_HOME_SHARE_SENT = stringValue(builder, "home_share_sent", "&fHome invite sent to &f%player%&f.", "Shown to the owner after sending a home invite. Placeholders: %player%");
        MESSAGE_HOME_SHARE_RECEIVED = stringValue(builder, "home_share_received", "&f%player% wants to share home '%home%' with you.", "Shown to the target when receiving a home invite. Placeholders: %player%, %home%");
        MESSAGE_HOME_SHARE_ACCEPTED = stringValue(builder, "home_share_accepted", "&fHome invite accepted. Home '%home%' has been added.", "Shown when accepting a home invite. Placeholders: %home%");
        MESSAGE_HOME_SHARE_DENIED = stringValue(builder, "home_share_denied", "&cHome invite denied.", "Shown when denying a home invite.");
        MESSAGE_HOME_SHARE_NO_PENDING = stringValue(builder, "home_share_no_pending", "&cYou do not have a pending home invite for that.", "Shown when there is no matching pending home invite.");
        MESSAGE_HOME_SHARE_SELF = stringValue(builder, "home_share_self", "&cYou cannot share a home with yourself.", "Shown when a player tries to share a home with themselves.");
        MESSAGE_HOME_SHARING_DISABLED = stringValue(builder, "home_sharing_disabled", "&cHome sharing is disabled.", "Shown when home sharing invites are disabled.");
        MESSAGE_HOME_SHARE_ACCEPT_BUTTON = stringValue(builder, "home_share_accept_button", "&r&8[ &r&a✔ &lAccept &r&8]", "Clickable accept button text for home share invites.");
        MESSAGE_HOME_SHARE_DENY_BUTTON = stringValue(builder, "home_share_deny_button", "&r&8[ &r&c✘ &lDeny &r&8]", "Clickable deny button text for home share invites.");
        // Set apart from the request button spacing, so the two invite layouts can be spaced
        // independently even though both defaults are the same run of spaces.
        MESSAGE_HOME_SHARE_BUTTON_SPACING = stringValue(builder, "home_share_button_spacing", "          ", "Spacing between home share accept and deny buttons.");
        MESSAGE_HOME_SHARE_ACCEPT_HOVER = stringValue(builder, "home_share_accept_hover", "&aClick to accept this home invite.", "Hover text for accepting a home invite.");
        MESSAGE_HOME_SHARE_DENY_HOVER = stringValue(builder, "home_share_deny_hover", "&cClick to deny this home invite.", "Hover text for denying a home invite.");
        builder.pop();

        // Opens the [spawn] table; the four spawn messages below are stored under it.
        builder.push("spawn");
        MESSAGE_SPAWN_DISABLED = stringValue(builder, "spawn_disabled", "&cSpawn is disabled.", "Shown when spawn commands are disabled.");
        MESSAGE_SPAWN_SET = stringValue(builder, "spawn_set", "&fSpawn set.", "Shown when spawn is set.");
        MESSAGE_SPAWN_NOT_SET = stringValue(builder, "spawn_not_set", "&cSpawn has not been set yet.", "Shown when spawn has not been set.");
        MESSAGE_SPAWN_DIMENSION_NOT_FOUND = stringValue(builder, "spawn_dimension_not_found", "&cSpawn dimension could not be found.", "Shown when saved spawn dimension cannot be found.");
        builder.pop();

        // Opens the [back] table for the three /back messages.
        builder.push("back");
        MESSAGE_BACK_DISABLED = stringValue(builder, "back_disabled", "&cBack is disabled.", "Shown when /back is disabled.");
        MESSAGE_BACK_NO_LOCATION = stringValue(builder, "back_no_location", "&cYou do not have a previous location to return to.", "Shown when player has no saved back location.");
        MESSAGE_BACK_DIMENSION_NOT_FOUND = stringValue(builder, "back_dimension_not_found", "&cBack dimension could not be found.", "Shown when a saved back dimension cannot be found.");
        builder.pop();

        // Opens the [rtp] table. Every preview piece below is stored here as its own key, so a
        // server can restyle one line without touching the others.
        builder.push("rtp");
        MESSAGE_RTP_DISABLED = stringValue(builder, "rtp_disabled", "&cRTP is disabled.", "Shown when /rtp is disabled.");
        MESSAGE_RTP_SEARCHING = stringValue(builder, "rtp_searching", "&fSearching for a safe random location...", "Shown when RTP is searching for a safe location.");
        MESSAGE_RTP_FAILED = stringValue(builder, "rtp_failed", "&cCould not find a safe random location. Try again.", "Shown when RTP could not find a safe location.");
        MESSAGE_RTP_OVERWORLD_ONLY = stringValue(builder, "rtp_overworld_only", "&cRTP can only be used in the Overworld.", "Shown when /rtp is used outside the Overworld.");
        MESSAGE_RTP_NO_PENDING_LOCATION = stringValue(builder, "rtp_no_pending_location", "&cYou do not have a pending RTP location.", "Shown when /rtp confirm is used without a pending RTP preview.");
        // The rule is drawn with dashes under &m, which is strikethrough. &r ends the
        // strikethrough before the title and a second &m restarts it after, so the title itself is
        // not struck through.
        MESSAGE_RTP_PREVIEW_HEADER = stringValue(builder, "rtp_preview_header", "&8&m---------------&r &5&lRTP Location Found &8&m---------------", "Header shown when RTP preview finds a location.");
        MESSAGE_RTP_PREVIEW_BIOME = stringValue(builder, "rtp_preview_biome", "&5Biome&8: &f%biome%", "Biome line shown in RTP preview. Placeholders: %biome%");
        // Three tokens on one line, separated by two spaces each. For example, coordinates 120, 64
        // and -340 read "X: 120  Y: 64  Z: -340" after substitution.
        MESSAGE_RTP_PREVIEW_COORDINATES = stringValue(builder, "rtp_preview_coordinates", "&5Location&8: &fX: %x%  Y: %y%  Z: %z%", "Coordinate line shown in RTP preview. Placeholders: %x%, %y%, %z%");
        MESSAGE_RTP_PREVIEW_TELEPORT_BUTTON = stringValue(builder, "rtp_preview_teleport_button", "&r&8[ &a&lTeleport &r&8]", "Clickable teleport button for RTP preview.");
        MESSAGE_RTP_PREVIEW_TELEPORT_HOVER = stringValue(builder, "rtp_preview_teleport_hover", "&aClick to teleport to this location.", "Hover text for RTP preview teleport button.");
        MESSAGE_RTP_PREVIEW_RETRY_BUTTON = stringValue(builder, "rtp_preview_retry_button", "&r&8[ &c&lTry Again &r&8]", "Clickable retry button for RTP preview.");
        MESSAGE_RTP_PREVIEW_RETRY_HOVER = stringValue(builder, "rtp_preview_retry_hover", "&cClick to search for another location.", "Hover text for RTP preview retry button.");
        MESSAGE_RTP_PREVIEW_BUTTON_SPACING = stringValue(builder, "rtp_preview_button_spacing", "          ", "Spacing between RTP preview buttons.");
        // A plain struck-through rule with no tokens, used to close the preview block opened by
        // the header above.
        MESSAGE_RTP_PREVIEW_FOOTER = stringValue(builder, "rtp_preview_footer", "&8&m--------------------------------------------------", "Footer shown when RTP preview finds a location.");
        builder.pop();

        // Opens the [death_point] table; it also holds the death-point warmup text.
        builder.push("death_point");
        MESSAGE_DEATH_POINT_DISABLED = stringValue(builder, "death_point_disabled", "&cDeath point teleport is disabled.", "Shown when death point teleport is disabled.");
        MESSAGE_DEATH_POINT_NOT_FOUND = stringValue(builder, "death_point_not_found", "&cYou do not have a saved death point.", "Shown when player has no saved death point.");
        MESSAGE_DEATH_POINT_SAVED = stringValue(builder, "death_point_saved", "&7Death point saved.", "Shown when a death point is saved.");
        MESSAGE_DEATH_POINT_DIMENSION_NOT_FOUND = stringValue(builder, "death_point_dimension_not_found", "&cDeath point dimension could not be found.", "Shown when saved death point dimension cannot be found.");
        // Same pattern as the texts in "warmups", with a %seconds% token, but it is stored at
        // death_point.death_point_warmup.
        MESSAGE_DEATH_POINT_WARMUP = stringValue(builder, "death_point_warmup", "&fReturning to death point in %seconds%...", "Action bar message during death point warmup. Placeholders: %seconds%");
        builder.pop();

        // Opens the [warps] table, which holds the largest group here, including the
        // permission-info and warp-info layouts.
        builder.push("warps");
        MESSAGE_WARPS_DISABLED = stringValue(builder, "warps_disabled", "&cWarps are disabled.", "Shown when warp commands are disabled.");
        MESSAGE_WARP_SET = stringValue(builder, "warp_set", "&fWarp '%warp%' has been set.", "Shown when a warp is set. Placeholders: %warp%");
        MESSAGE_WARP_DELETED = stringValue(builder, "warp_deleted", "&cWarp '%warp%' deleted.", "Shown when a warp is deleted. Placeholders: %warp%");
        MESSAGE_WARP_NOT_FOUND = stringValue(builder, "warp_not_found", "&cWarp '%warp%' does not exist.", "Shown when a warp is not found. Placeholders: %warp%");
        MESSAGE_WARP_DIMENSION_NOT_FOUND = stringValue(builder, "warp_dimension_not_found", "&cWarp dimension could not be found.", "Shown when a saved warp dimension cannot be found.");
        MESSAGE_NO_WARPS_SET = stringValue(builder, "no_warps_set", "&cThere are no warps set.", "Shown when no warps have been set.");
        MESSAGE_WARPS_LIST = stringValue(builder, "warps_list", "&fWarps: %warps%", "Shown when listing warps. Placeholders: %warps%");
        MESSAGE_WARP_WARMUP = stringValue(builder, "warp_warmup", "&fWarping in %seconds%...", "Action bar message during /warp warmup. Placeholders: %seconds%");
        // The text uses %warp%, although the file comment written for it lists no placeholders.
        // The same holds for warp_already_exists and for the %old_warp%/%new_warp% pair in
        // warp_renamed.
        MESSAGE_OP_WARP_SET = stringValue(builder, "op_warp_set", "&fOP warp '%warp%' has been set.", "Shown when an OP warp is set.");
        MESSAGE_WARP_ALREADY_EXISTS = stringValue(builder, "warp_already_exists", "&cWarp '%warp%' already exists.", "Shown when creating or renaming to an existing warp.");
        MESSAGE_WARP_RENAMED = stringValue(builder, "warp_renamed", "&fWarp '%old_warp%' renamed to '%new_warp%'.", "Shown when a warp is renamed.");
        // Three tokens: the warp name, the numeric permission ID, and the node string, which is
        // shown in grey after the main text.
        MESSAGE_WARP_PERMISSION_SET = stringValue(builder, "warp_permission_set", "&fWarp '%warp%' now requires permission ID '%permission_id%' &7(%permission_node%)", "Shown when a warp permission is set. Placeholders: %warp%, %permission_id%, %permission_node%");
        MESSAGE_WARP_PERMISSION_CLEARED = stringValue(builder, "warp_permission_cleared", "&fPermission requirement cleared for warp '%warp%'.", "Shown when a warp permission is cleared. Placeholders: %warp%");
        // The key in the file is "warp_permission_invalid_id", which differs from the field name,
        // so edits to the TOML must use that key. The message describes IDs from 1 up to
        // %max_permission_id%; that limit is filled in by the caller and not checked here.
        MESSAGE_WARP_PERMISSION_INVALID = stringValue(builder, "warp_permission_invalid_id", "&cInvalid permission ID '%permission_id%'. Use a number from 1 to %max_permission_id%.", "Shown when a warp permission ID is invalid. Placeholders: %permission_id%, %max_permission_id%");
        MESSAGE_WARP_PERMISSION_OP_ONLY = stringValue(builder, "warp_permission_op_only", "&cOP warps use the OP warp permission level and cannot have a custom warp permission.", "Shown when trying to set or clear a custom permission on an OP warp.");
        MESSAGE_WARP_PERMISSION_INFO_HEADER = stringValue(builder, "warp_permission_info_header", "&8&m--------------&r &5&lWarp Permission Info &8&m--------------", "Header shown by /warppermissioninfo.");
        MESSAGE_WARP_PERMISSION_INFO_ID = stringValue(builder, "warp_permission_info_id", "&5Permission ID&8: &f%permission_id%", "Permission ID line shown by /warppermissioninfo. Placeholders: %permission_id%");
        MESSAGE_WARP_PERMISSION_INFO_NODE = stringValue(builder, "warp_permission_info_node", "&5Permission Node&8: &f%permission_node%", "Permission node line shown by /warppermissioninfo. Placeholders: %permission_node%");
        MESSAGE_WARP_PERMISSION_INFO_WARPS = stringValue(builder, "warp_permission_info_warps", "&5Assigned Warps&8: &f%warps%", "Assigned warps line shown by /warppermissioninfo. Placeholders: %warps%");
        // A bare word with no & codes, used for the case where no warp carries the given ID.
        MESSAGE_WARP_PERMISSION_INFO_NONE = stringValue(builder, "warp_permission_info_none", "None", "Text shown when no warps use a permission ID.");
        MESSAGE_WARP_PERMISSION_INFO_FOOTER = stringValue(builder, "warp_permission_info_footer", "&8&m--------------------------------------------------", "Footer shown by /warppermissioninfo.");
        // Header for the /warpinfo block. Its dash runs differ in length from the permission-info
        // header so that each titled rule lines up against the shared footer.
        MESSAGE_WARP_INFO_HEADER = stringValue(builder, "warp_info_header", "&8&m--------------------&r &5&lWarp Info &8&m--------------------", "Header shown by /warpinfo.");
        MESSAGE_WARP_INFO_NAME = stringValue(builder, "warp_info_name", "&5Name&8: &f%warp%", "Warp name line shown by /warpinfo. Placeholders: %warp%");
        MESSAGE_WARP_INFO_DIMENSION = stringValue(builder, "warp_info_dimension", "&5Dimension&8: &f%dimension%", "Warp dimension line shown by /warpinfo. Placeholders: %dimension%");
        MESSAGE_WARP_INFO_POSITION = stringValue(builder, "warp_info_position", "&5Position&8: &fX: %x% Y: %y% Z: %z%", "Warp position line shown by /warpinfo. Placeholders: %x%, %y%, %z%");
        // The rotation line exposes %yaw% and %pitch%; how many decimals appear depends on what
        // the caller puts in.
        MESSAGE_WARP_INFO_ROTATION = stringValue(builder, "warp_info_rotation", "&5Rotation&8: &fYaw: %yaw% Pitch: %pitch%", "Warp rotation line shown by /warpinfo. Placeholders: %yaw%, %pitch%");
        MESSAGE_WARP_INFO_OP_ONLY = stringValue(builder, "warp_info_op_only", "&5OP Only&8: &f%op_only%", "Warp OP-only line shown by /warpinfo. Placeholders: %op_only%");
        MESSAGE_WARP_INFO_PERMISSION = stringValue(builder, "warp_info_permission", "&5Permission ID&8: &f%permission_id%", "Warp permission ID line shown by /warpinfo. Placeholders: %permission_id%");
        MESSAGE_WARP_INFO_PERMISSION_NODE = stringValue(builder, "warp_info_permission_node", "&5Permission Node&8: &f%permission_node%", "Warp permission node line shown by /warpinfo. Placeholders: %permission_node%");
        // The same bare word as the permission-info none text, kept as a separate key so each
        // layout can be changed on its own.
        MESSAGE_WARP_INFO_PERMISSION_NONE = stringValue(builder, "warp_info_permission_none", "None", "Text shown when a warp has no permission requirement.");
        MESSAGE_WARP_INFO_FOOTER = stringValue(builder, "warp_info_footer", "&8&m--------------------------------------------------", "Footer shown by /warpinfo.");
        builder.pop();

        // Opens the [warmups] table. The five countdowns here share the %seconds% token and differ
        // only in wording.
        builder.push("warmups");
        MESSAGE_TELEPORT_WARMUP = stringValue(builder, "teleport_warmup", "&fTeleporting in %seconds%...", "Action bar message during teleport warmup. Placeholders: %seconds%");
        MESSAGE_HOME_WARMUP = stringValue(builder, "home_warmup", "&fTeleporting home in %seconds%...", "Action bar message during /home warmup. Placeholders: %seconds%");
        MESSAGE_SPAWN_WARMUP = stringValue(builder, "spawn_warmup", "&fTeleporting to spawn in %seconds%...", "Action bar message during /spawn warmup. Placeholders: %seconds%");
        MESSAGE_BACK_WARMUP = stringValue(builder, "back_warmup", "&fTeleporting back in %seconds%...", "Action bar message during /back warmup. Placeholders: %seconds%");
        MESSAGE_RTP_WARMUP = stringValue(builder, "rtp_warmup", "&fRandom teleporting in %seconds%...", "Action bar message during /rtp warmup. Placeholders: %seconds%");
        builder.pop();

        // Opens the [toggles] table for the accept-requests switch messages.
        builder.push("toggles");
        MESSAGE_TPA_TOGGLE_ON = stringValue(builder, "tpa_toggle_on", "&fTeleport requests enabled.", "Shown when player enables incoming teleport requests.");
        MESSAGE_TPA_TOGGLE_OFF = stringValue(builder, "tpa_toggle_off", "&cTeleport requests disabled.", "Shown when player disables incoming teleport requests.");
        MESSAGE_TPA_DISABLED_TARGET = stringValue(builder, "tpa_disabled_target", "&cThat player is not accepting teleport requests.", "Shown when target player is not accepting teleport requests.");
        builder.pop();

        // Opens the [xp] table. The same %xp% token is filled with the required amount in one
        // message and the spent amount in the other.
        builder.push("xp");
        MESSAGE_NOT_ENOUGH_XP = stringValue(builder, "not_enough_xp", "&cYou need %xp% XP to use this.", "Shown when player does not have enough XP. Placeholders: %xp%");
        MESSAGE_XP_USED = stringValue(builder, "xp_used", "&7Used %xp% XP.", "Shown when XP is consumed. Placeholders: %xp%");
        builder.pop();

        // Opens the [help] table. Headers, info lines and alias lines are separate keys, so a
        // section can be reworded without affecting its neighbours.
        builder.push("help");
        MESSAGE_HELP_HEADER = stringValue(builder, "help_header", "&8&m--------------------&r &5&lTPX Help &8&m--------------------", "Top border shown in /tpxhelp.");
        MESSAGE_HELP_TPA_HEADER = stringValue(builder, "help_tpa_header", "&5TPA Requests", "TPA help section header.");
        MESSAGE_HELP_TPA_INFO = stringValue(builder, "help_tpa_info", "&f/tpa <player> [message], /tpahere <player> [message], /tpaccept, /tpadeny &8- &7Manage teleport requests.", "TPX help section info.");
        MESSAGE_HELP_TPA_ALIASES = stringValue(builder, "help_tpa_aliases", "&8Toggle requests: /toggletpa, /tpatoggle", "TPA help aliases line.");
        MESSAGE_HELP_HOME_HEADER = stringValue(builder, "help_home_header", "&5Homes", "Home help section header.");
        MESSAGE_HELP_HOME_INFO = stringValue(builder, "help_home_info", "&f/home [name], /sethome <name>, /deletehome <name>, /renamehome <old> <new>, /favoritehome <name>, /unfavoritehome, /sharehome <home> <player> &8- &7Manage homes.", "Home help section info.");
        MESSAGE_HELP_HOME_ALIASES = stringValue(builder, "help_home_aliases", "&8Aliases: /delhome <name>, /homelist, /homes", "Home help aliases line.");
        MESSAGE_HELP_WARP_HEADER = stringValue(builder, "help_warp_header", "&5Warps", "Warp help section header.");
        MESSAGE_HELP_WARP_INFO = stringValue(builder, "help_warp_info", "&f/warps, /warp <name> &8- &7View and use available warps.", "Warp help section info.");
        MESSAGE_HELP_WORLD_HEADER = stringValue(builder, "help_world_header", "&5World Teleports", "World teleport help section header.");
        MESSAGE_HELP_WORLD_INFO = stringValue(builder, "help_world_info", "&f/spawn, /back, /rtp &8- &7Teleport around the world.", "World teleport help section info.");
        MESSAGE_HELP_DEATH_HEADER = stringValue(builder, "help_death_header", "&5Death Point", "Death point help section header.");
        MESSAGE_HELP_DEATH_INFO = stringValue(builder, "help_death_info", "&f/deathpoint &8- &7Return to your most recent death location.", "Death point help section info.");
        MESSAGE_HELP_DEATH_ALIASES = stringValue(builder, "help_death_aliases", "&8Aliases: /grave, /corpse", "Death point help aliases line.");
        MESSAGE_HELP_SETTINGS_HEADER = stringValue(builder, "help_settings_header", "&5Settings", "Settings help section header.");
        MESSAGE_HELP_SETTINGS_INFO = stringValue(builder, "help_settings_info", "&f/tpx settings &8- &7Change TPX personal settings.", "Settings help section info.");
        MESSAGE_HELP_STAFF_HEADER = stringValue(builder, "help_staff_header", "&cStaff Commands", "Staff help section header.");
        // A single line listing every staff command, with no section break. Adding a staff command
        // means extending this default.
        MESSAGE_HELP_STAFF_INFO = stringValue(builder, "help_staff_info", "&f/tpx reload, /setspawn, /setwarp <name>, /setopwarp <name>, /delwarp <name>, /deletewarp <name>, /renamewarp <old> <new>, /setwarppermission <warp> <id>, /clearwarppermission <warp>, /warpinfo <warp>, /warppermissioninfo <id>", "Staff help command line.");
        MESSAGE_HELP_FOOTER = stringValue(builder, "help_footer", "&8&m--------------------------------------------------", "Bottom border shown in /tpxhelp.");
        builder.pop();

        // Opens the [settings_menu] table for the personal settings screen.
        builder.push("settings_menu");
        MESSAGE_SETTINGS_HEADER = stringValue(builder, "settings_header", "&8&m------------------&r &5&lTPX Settings &8&m------------------", "Top border shown in /tpx settings.");
        MESSAGE_SETTINGS_PARTICLES = stringValue(builder, "settings_particles", "&5Particles", "Particles settings line prefix.");
        MESSAGE_SETTINGS_PARTICLES_DESCRIPTION = stringValue(builder, "settings_particles_description", "&7Shows TPX teleport particle effects.", "Particles settings description.");
        MESSAGE_SETTINGS_SOUNDS = stringValue(builder, "settings_sounds", "&5Sounds", "Sounds settings line prefix.");
        MESSAGE_SETTINGS_SOUNDS_DESCRIPTION = stringValue(builder, "settings_sounds_description", "&7Plays TPX teleport and request sounds.", "Sounds settings description.");
        MESSAGE_SETTINGS_ACTIONBAR = stringValue(builder, "settings_actionbar", "&5Action Bar", "Action bar settings line prefix.");
        MESSAGE_SETTINGS_ACTIONBAR_DESCRIPTION = stringValue(builder, "settings_actionbar_description", "&7Allows TPX to show action bar messages.", "Action bar settings description.");
        MESSAGE_SETTINGS_WARMUP_COUNTDOWN = stringValue(builder, "settings_warmup_countdown", "&5Countdown", "Warmup countdown settings line prefix.");
        MESSAGE_SETTINGS_WARMUP_COUNTDOWN_DESCRIPTION = stringValue(builder, "settings_warmup_countdown_description", "&7Shows teleport warmup countdown messages.", "Warmup countdown settings description.");
        MESSAGE_SETTINGS_TPA = stringValue(builder, "settings_tpa", "&5TPA Requests", "Teleport request settings line prefix.");
        MESSAGE_SETTINGS_TPA_DESCRIPTION = stringValue(builder, "settings_tpa_description", "&7Allows other players to send you teleport requests.", "Teleport request settings description.");
        MESSAGE_SETTINGS_DETAILED_MESSAGES = stringValue(builder, "settings_detailed_messages", "&5Detailed Messages", "Detailed messages settings line prefix.");
        MESSAGE_SETTINGS_DETAILED_MESSAGES_DESCRIPTION = stringValue(builder, "settings_detailed_messages_description", "&7Shows optional extra TPX info messages.", "Detailed messages settings description.");
        // Template for one menu row. For example, filled with the particles label, the enabled
        // state, the state spacing and the disable button, it gives "&5Particles&8: &aEnabled"
        // followed by the spaces and "&7[&cDisable&7]". There is no space between %state% and
        // %spacing%, so the gap comes entirely from the spacing value.
        MESSAGE_SETTINGS_LINE = stringValue(builder, "settings_line", "%name%&8: %state%%spacing%%button%", "Compact setting line. Placeholders: %name%, %state%, %spacing%, %button%");
        MESSAGE_SETTINGS_BUTTON_ENABLE = stringValue(builder, "settings_button_enable", "&7[&aEnable&7]", "Clickable enable button text.");
        MESSAGE_SETTINGS_BUTTON_DISABLE = stringValue(builder, "settings_button_disable", "&7[&cDisable&7]", "Clickable disable button text.");
        MESSAGE_SETTINGS_STATE_ENABLED = stringValue(builder, "settings_state_enabled", "&aEnabled", "Enabled state text in settings.");
        MESSAGE_SETTINGS_STATE_DISABLED = stringValue(builder, "settings_state_disabled", "&cDisabled", "Disabled state text in settings.");
        // Filled into %spacing% in the settings line above. The file comment allows text here as
        // well as spaces, since whatever is stored is placed between the state and the button.
        MESSAGE_SETTINGS_STATE_BUTTON_SPACING = stringValue(builder, "settings_state_button_spacing", "          ", "Spacing/text shown between the current state and the enable/disable button in /tpx settings.");
        MESSAGE_SETTINGS_HINT = stringValue(builder, "settings_hint", "&8Click a button to update your personal TPX settings.", "Shown at the bottom of /tpx settings.");
        MESSAGE_SETTINGS_FOOTER = stringValue(builder, "settings_footer", "&8&m--------------------------------------------------", "Bottom border shown in /tpx settings.");
        MESSAGE_SETTINGS_ENABLE_HOVER = stringValue(builder, "settings_enable_hover", "&aClick to enable this setting.", "Hover text for enabling a setting.");
        MESSAGE_SETTINGS_DISABLE_HOVER = stringValue(builder, "settings_disable_hover", "&cClick to disable this setting.", "Hover text for disabling a setting.");
        builder.pop();

        // Built only after the last pop, so every section is closed and every define above is part
        // of the spec. Assigning it here also gives SPEC its single value in the same static block
        // that gives every message field its value.
        SPEC = builder.build();
    }

    /**
     * Pairs a file comment with a value. The builder attaches a comment to the next define it
     * sees, so calling comment and define together in one chain keeps each comment with its own
     * key. The String default fixes the handle's type, and no range or pattern rule is passed, so
     * any string in the file is accepted.
     */
    private static ModConfigSpec.ConfigValue<String> stringValue(ModConfigSpec.Builder builder, String name, String defaultValue, String comment) {
        return builder.comment(comment).define(name, defaultValue);
    }
}
