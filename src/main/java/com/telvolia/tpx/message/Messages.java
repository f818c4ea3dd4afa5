/*
 * Builds chat components for each TPX feature from the configured templates. Most builders pass
 * one config entry through text, which reads it and converts its colour codes. The result is then
 * wrapped as a literal component, either directly or after %name% placeholders are replaced with
 * call arguments. A few builders return MutableComponent or plain strings so callers can attach
 * events or assemble lines themselves. The class holds no state apart from the constant set of
 * code characters.
 */
package com.telvolia.tpx.message;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.config.TPXMessagesConfig;
import com.telvolia.tpx.teleport.TeleportType;
import com.telvolia.tpx.warp.WarpPermissions;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Builds every TPX chat message from TPXMessagesConfig.
 * Values are read on each call so /tpx reload takes effect immediately.
 * Colour codes are converted in the configured text before placeholders are filled,
 * so player-supplied values (such as custom request messages) cannot add colours.
 */
public class Messages {

    /**
     * These are the characters that may follow '&' to form a code. Upper and lower case are both
     * listed, so &A and &a both convert. If any other character follows '&', the '&' is kept as
     * literal text.
     */
    private static final String COLOR_CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

    /** Converts '&' colour codes (0-9, a-f, k-o, r) into Minecraft's '§' codes. */
    public static String applyColors(String text) {
        // The output is never longer than the input, because each converted pair stays two
        // characters, so the input length is a sufficient initial capacity.
        StringBuilder result = new StringBuilder(text.length());

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // The i + 1 bound means a trailing '&' is copied unchanged. For example, "&aHi & bye&"
            // becomes "§aHi & bye&": the first pair converts, while the '&' before the space and
            // the final '&' stay.
            if (c == '&' && i + 1 < text.length() && COLOR_CODES.indexOf(text.charAt(i + 1)) >= 0) {
                result.append('§').append(text.charAt(i + 1));
                // This skips the code character that was just appended. So "&&a" yields "&§a": the
                // first '&' is followed by '&', which is not a code, and is copied, and then the
                // second '&' pairs with 'a'.
                i++;
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    // Current configured text with colour codes applied.
    private static String text(ModConfigSpec.ConfigValue<String> value) {
        // value.get() returns the live config value. The returned text still holds its
        // placeholders, such as %player%, which the calling builder replaces afterwards.
        return applyColors(value.get());
    }

    private static MutableComponent message(ModConfigSpec.ConfigValue<String> value) {
        // This is for templates with no placeholders. It returns MutableComponent so that the
        // button builders below can pass on a component their callers may still style.
        return Component.literal(text(value));
    }

    // General

    public static Component teleported() {
        return message(TPXMessagesConfig.MESSAGE_TELEPORTED);
    }

    public static Component teleportCancelledMove() {
        return message(TPXMessagesConfig.MESSAGE_TELEPORT_CANCELLED_MOVE);
    }

    public static Component teleportCancelledDamage() {
        return message(TPXMessagesConfig.MESSAGE_TELEPORT_CANCELLED_DAMAGE);
    }

    public static Component destinationUnavailable() {
        return message(TPXMessagesConfig.MESSAGE_DESTINATION_UNAVAILABLE);
    }

    public static Component destinationMoved() {
        return message(TPXMessagesConfig.MESSAGE_DESTINATION_MOVED);
    }

    public static Component destinationTookDamage() {
        return message(TPXMessagesConfig.MESSAGE_DESTINATION_TOOK_DAMAGE);
    }

    /**
     * Like the other no-argument builders, this contains no branching: whatever the config holds,
     * including an empty string, becomes the message.
     */
    public static Component crossDimensionDisabled() {
        return message(TPXMessagesConfig.MESSAGE_CROSS_DIMENSION_DISABLED);
    }

    /**
     * String.replace substitutes every occurrence, so %seconds% may appear more than once. With 5,
     * "Wait %seconds%s" becomes "Wait 5s".
     */
    public static Component cooldown(int seconds) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_COOLDOWN)
                .replace("%seconds%", String.valueOf(seconds)));
    }

    public static Component teleportAlreadyPending() {
        return message(TPXMessagesConfig.MESSAGE_TELEPORT_ALREADY_PENDING);
    }

    // Reload

    public static Component reloadSuccess() {
        return message(TPXMessagesConfig.MESSAGE_RELOAD_SUCCESS);
    }

    public static Component reloadFailed() {
        return message(TPXMessagesConfig.MESSAGE_RELOAD_FAILED);
    }

    // TPA

    public static Component tpaSelf() {
        return message(TPXMessagesConfig.MESSAGE_TPA_SELF);
    }

    public static Component tpahereSelf() {
        return message(TPXMessagesConfig.MESSAGE_TPAHERE_SELF);
    }

    /**
     * String.replace throws NullPointerException on a null replacement, so player must not be null
     * here or in any other builder that fills a placeholder.
     */
    public static Component requestSent(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_SENT)
                .replace("%player%", player));
    }

    public static Component requestReceived(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_RECEIVED)
                .replace("%player%", player));
    }

    /**
     * This fills only %player%. Any other placeholder text in this template is left in the message
     * as written.
     */
    public static Component requestHereSent(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_HERE_SENT)
                .replace("%player%", player));
    }

    public static Component requestHereReceived(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_HERE_RECEIVED)
                .replace("%player%", player));
    }

    public static Component requestAccepted() {
        return message(TPXMessagesConfig.MESSAGE_REQUEST_ACCEPTED);
    }

    public static Component requestAcceptedTarget(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_ACCEPTED_TARGET)
                .replace("%player%", player));
    }

    public static Component requestDenied() {
        return message(TPXMessagesConfig.MESSAGE_REQUEST_DENIED);
    }

    /**
     * This uses the same single %player% substitution as the other request builders, so the
     * template wording alone distinguishes the requester's view.
     */
    public static Component requestDeniedRequester(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_DENIED_REQUESTER)
                .replace("%player%", player));
    }

    public static Component requestCancelled() {
        return message(TPXMessagesConfig.MESSAGE_REQUEST_CANCELLED);
    }

    /**
     * Both expiry builders take no arguments, so their templates cannot name the other player. A
     * %player% written in them shows literally.
     */
    public static Component requestExpired() {
        return message(TPXMessagesConfig.MESSAGE_REQUEST_EXPIRED);
    }

    public static Component requestExpiredRequester() {
        return message(TPXMessagesConfig.MESSAGE_REQUEST_EXPIRED_REQUESTER);
    }

    public static Component noPendingRequests() {
        return message(TPXMessagesConfig.MESSAGE_NO_PENDING_REQUESTS);
    }

    public static Component noPendingRequestToCancel() {
        return message(TPXMessagesConfig.MESSAGE_NO_PENDING_REQUEST_TO_CANCEL);
    }

    public static Component alreadyPendingRequest() {
        return message(TPXMessagesConfig.MESSAGE_ALREADY_PENDING_REQUEST);
    }

    /**
     * The component carries only the configured text. No click or hover event is attached here.
     */
    public static Component acceptButton() {
        return message(TPXMessagesConfig.MESSAGE_ACCEPT_BUTTON);
    }

    public static Component denyButton() {
        return message(TPXMessagesConfig.MESSAGE_DENY_BUTTON);
    }

    public static Component acceptHover() {
        return message(TPXMessagesConfig.MESSAGE_ACCEPT_HOVER);
    }

    public static Component denyHover() {
        return message(TPXMessagesConfig.MESSAGE_DENY_HOVER);
    }

    /**
     * Spacing comes from config like the buttons around it, so it can also be empty or carry
     * colour codes.
     */
    public static Component buttonSpacing() {
        return message(TPXMessagesConfig.MESSAGE_BUTTON_SPACING);
    }

    /**
     * Only %message% is filled. If this template also contains %player%, it stays as literal text.
     */
    public static Component requestCustomMessage(String message) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_REQUEST_CUSTOM_MESSAGE)
                .replace("%message%", message));
    }

    // Homes

    public static Component homesDisabled() {
        return message(TPXMessagesConfig.MESSAGE_HOMES_DISABLED);
    }

    /**
     * This takes no arguments, so the message is the same for every player.
     */
    public static Component noHomesSet() {
        return message(TPXMessagesConfig.MESSAGE_NO_HOMES_SET);
    }

    public static Component homeUsage() {
        return message(TPXMessagesConfig.MESSAGE_HOME_USAGE);
    }

    /**
     * homes arrives as one already-joined string; the template controls only the text around it.
     */
    public static Component homesList(String homes) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOMES_LIST)
                .replace("%homes%", homes));
    }

    public static Component homeSet(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_SET)
                .replace("%home%", home));
    }

    public static Component homeDeleted(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_DELETED)
                .replace("%home%", home));
    }

    /**
     * %old_home% is replaced first. So if oldHome itself contains the text %new_home%, that copy
     * is then replaced by newHome. With "a" and "b", "%old_home% -> %new_home%" becomes "a -> b".
     */
    public static Component homeRenamed(String oldHome, String newHome) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_RENAMED)
                .replace("%old_home%", oldHome)
                .replace("%new_home%", newHome));
    }

    /**
     * The name shown is the one passed in, so a misspelt name the player typed appears exactly as
     * typed.
     */
    public static Component homeNotFound(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_NOT_FOUND)
                .replace("%home%", home));
    }

    public static Component homeAlreadyExists(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_ALREADY_EXISTS)
                .replace("%home%", home));
    }

    /**
     * maxHomes is printed as a plain decimal integer. Zero or negative values are shown as they
     * are, with no check here.
     */
    public static Component maxHomesReached(int maxHomes) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_MAX_HOMES_REACHED)
                .replace("%max_homes%", String.valueOf(maxHomes)));
    }

    public static Component homeDimensionNotFound() {
        return message(TPXMessagesConfig.MESSAGE_HOME_DIMENSION_NOT_FOUND);
    }

    public static Component homeRenameFailed() {
        return message(TPXMessagesConfig.MESSAGE_HOME_RENAME_FAILED);
    }

    /**
     * The favourite-home builders pair up: this one names the home, while favoriteHomeCleared has
     * no placeholder.
     */
    public static Component favoriteHomeSet(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_FAVORITE_HOME_SET)
                .replace("%home%", home));
    }

    public static Component favoriteHomeCleared() {
        return message(TPXMessagesConfig.MESSAGE_FAVORITE_HOME_CLEARED);
    }

    // Home sharing

    public static Component homeShareSent(String player) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_SHARE_SENT)
                .replace("%player%", player));
    }

    /**
     * %player% is replaced before %home%. A player name containing the literal text %home% would
     * therefore also receive the home name.
     */
    public static Component homeShareReceived(String player, String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_SHARE_RECEIVED)
                .replace("%player%", player)
                .replace("%home%", home));
    }

    /**
     * This fills %home% only. The accepting player's name is not available to this template.
     */
    public static Component homeShareAccepted(String home) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_HOME_SHARE_ACCEPTED)
                .replace("%home%", home));
    }

    public static Component homeShareDenied() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_DENIED);
    }

    public static Component homeShareNoPending() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_NO_PENDING);
    }

    public static Component homeShareSelf() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_SELF);
    }

    public static Component homeSharingDisabled() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARING_DISABLED);
    }

    /**
     * The home-share buttons, spacing and hovers are separate config entries from the TPA ones, so
     * the two prompts can look different.
     */
    public static Component homeShareAcceptButton() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_ACCEPT_BUTTON);
    }

    public static Component homeShareDenyButton() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_DENY_BUTTON);
    }

    public static Component homeShareButtonSpacing() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_BUTTON_SPACING);
    }

    public static Component homeShareAcceptHover() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_ACCEPT_HOVER);
    }

    public static Component homeShareDenyHover() {
        return message(TPXMessagesConfig.MESSAGE_HOME_SHARE_DENY_HOVER);
    }

    // Spawn

    public static Component spawnDisabled() {
        return message(TPXMessagesConfig.MESSAGE_SPAWN_DISABLED);
    }

    public static Component spawnSet() {
        return message(TPXMessagesConfig.MESSAGE_SPAWN_SET);
    }

    public static Component spawnNotSet() {
        return message(TPXMessagesConfig.MESSAGE_SPAWN_NOT_SET);
    }

    /**
     * The dimension-not-found builders for spawn, back, death point, homes and warps take no
     * arguments, so none of them can show which dimension was missing.
     */
    public static Component spawnDimensionNotFound() {
        return message(TPXMessagesConfig.MESSAGE_SPAWN_DIMENSION_NOT_FOUND);
    }

    // Back

    public static Component backDisabled() {
        return message(TPXMessagesConfig.MESSAGE_BACK_DISABLED);
    }

    public static Component backNoLocation() {
        return message(TPXMessagesConfig.MESSAGE_BACK_NO_LOCATION);
    }

    public static Component backDimensionNotFound() {
        return message(TPXMessagesConfig.MESSAGE_BACK_DIMENSION_NOT_FOUND);
    }

    // RTP

    public static Component rtpDisabled() {
        return message(TPXMessagesConfig.MESSAGE_RTP_DISABLED);
    }

    /**
     * This takes no arguments, so the text cannot show a search radius or an attempt count.
     */
    public static Component rtpSearching() {
        return message(TPXMessagesConfig.MESSAGE_RTP_SEARCHING);
    }

    public static Component rtpFailed() {
        return message(TPXMessagesConfig.MESSAGE_RTP_FAILED);
    }

    public static Component rtpOverworldOnly() {
        return message(TPXMessagesConfig.MESSAGE_RTP_OVERWORLD_ONLY);
    }

    public static Component rtpNoPendingLocation() {
        return message(TPXMessagesConfig.MESSAGE_RTP_NO_PENDING_LOCATION);
    }

    public static Component rtpPreviewHeader() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_HEADER);
    }

    /**
     * The biome is shown by its full identifier string, namespace included, for example
     * minecraft:plains, rather than a translated name.
     */
    public static Component rtpPreviewBiome(Identifier biome) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_BIOME)
                .replace("%biome%", biome.toString()));
    }

    /**
     * BlockPos holds integers, so only whole numbers appear. A position of 100, 64, -20 turns "%x%
     * %y% %z%" into "100 64 -20".
     */
    public static Component rtpPreviewCoordinates(BlockPos pos) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_COORDINATES)
                .replace("%x%", String.valueOf(pos.getX()))
                .replace("%y%", String.valueOf(pos.getY()))
                .replace("%z%", String.valueOf(pos.getZ())));
    }

    /**
     * Unlike most builders, this returns MutableComponent so the result can still be given a click
     * or hover event.
     */
    public static MutableComponent rtpPreviewTeleportButton() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_TELEPORT_BUTTON);
    }

    public static Component rtpPreviewTeleportHover() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_TELEPORT_HOVER);
    }

    public static MutableComponent rtpPreviewRetryButton() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_RETRY_BUTTON);
    }

    public static Component rtpPreviewRetryHover() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_RETRY_HOVER);
    }

    /**
     * The two buttons are appended, with the configured spacing between them, to an empty parent,
     * so each keeps its own style. The spacing is read on every call.
     */
    public static Component rtpPreviewButtons(Component teleportButton, Component retryButton) {
        return Component.empty()
                .append(teleportButton)
                .append(message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_BUTTON_SPACING))
                .append(retryButton);
    }

    public static Component rtpPreviewFooter() {
        return message(TPXMessagesConfig.MESSAGE_RTP_PREVIEW_FOOTER);
    }

    // Death point

    public static Component deathPointDisabled() {
        return message(TPXMessagesConfig.MESSAGE_DEATH_POINT_DISABLED);
    }

    public static Component deathPointNotFound() {
        return message(TPXMessagesConfig.MESSAGE_DEATH_POINT_NOT_FOUND);
    }

    public static Component deathPointSaved() {
        return message(TPXMessagesConfig.MESSAGE_DEATH_POINT_SAVED);
    }

    public static Component deathPointDimensionNotFound() {
        return message(TPXMessagesConfig.MESSAGE_DEATH_POINT_DIMENSION_NOT_FOUND);
    }

    // Warps

    public static Component warpsDisabled() {
        return message(TPXMessagesConfig.MESSAGE_WARPS_DISABLED);
    }

    /**
     * This and warpOpSet fill the same %warp% placeholder but read different config entries.
     */
    public static Component warpSet(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_SET)
                .replace("%warp%", warp));
    }

    public static Component warpDeleted(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_DELETED)
                .replace("%warp%", warp));
    }

    /**
     * warp is shown as passed, even if no such warp exists.
     */
    public static Component warpNotFound(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_NOT_FOUND)
                .replace("%warp%", warp));
    }

    public static Component warpDimensionNotFound() {
        return message(TPXMessagesConfig.MESSAGE_WARP_DIMENSION_NOT_FOUND);
    }

    public static Component noWarpsSet() {
        return message(TPXMessagesConfig.MESSAGE_NO_WARPS_SET);
    }

    /**
     * warps is inserted as given. Unlike warpPermissionInfoWarps, an empty string here is not
     * replaced by any "none" text.
     */
    public static Component warpsList(String warps) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARPS_LIST)
                .replace("%warps%", warps));
    }

    public static Component warpOpSet(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_OP_WARP_SET)
                .replace("%warp%", warp));
    }

    public static Component warpAlreadyExists(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_ALREADY_EXISTS)
                .replace("%warp%", warp));
    }

    /**
     * %old_warp% is replaced before %new_warp%, following the same order rule as homeRenamed. With
     * "a" and "b", "%old_warp% -> %new_warp%" becomes "a -> b".
     */
    public static Component warpRenamed(String oldWarp, String newWarp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_RENAMED)
                .replace("%old_warp%", oldWarp)
                .replace("%new_warp%", newWarp));
    }

    /**
     * The node name is taken from WarpPermissions.getPermissionNodeName for the same id, so the id
     * and node shown in one message always correspond.
     */
    public static Component warpPermissionSet(String warp, int permissionId) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_SET)
                .replace("%warp%", warp)
                .replace("%permission_id%", String.valueOf(permissionId))
                .replace("%permission_node%", WarpPermissions.getPermissionNodeName(permissionId)));
    }

    public static Component warpPermissionCleared(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_CLEARED)
                .replace("%warp%", warp));
    }

    /**
     * %max_permission_id% is read at call time from TPXConfig, the main config, not from the
     * messages config.
     */
    public static Component warpPermissionInvalid(int permissionId) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INVALID)
                .replace("%permission_id%", String.valueOf(permissionId))
                .replace("%max_permission_id%", String.valueOf(TPXConfig.MAX_WARP_PERMISSION_ID.get())));
    }

    public static Component warpPermissionOpOnly() {
        return message(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_OP_ONLY);
    }

    // Warp permission info

    public static Component warpPermissionInfoHeader(int permissionId) {
        // The permission-info builders each fill at most one placeholder, so a full report is
        // several separate components.
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_HEADER)
                .replace("%permission_id%", String.valueOf(permissionId)));
    }

    public static Component warpPermissionInfoId(int permissionId) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_ID)
                .replace("%permission_id%", String.valueOf(permissionId)));
    }

    /**
     * No check on the id is made here; any value is handed straight to
     * WarpPermissions.getPermissionNodeName.
     */
    public static Component warpPermissionInfoNode(int permissionId) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_NODE)
                .replace("%permission_node%", WarpPermissions.getPermissionNodeName(permissionId)));
    }

    public static Component warpPermissionInfoWarps(String warps) {
        // An empty warps string is replaced by the configured "none" text, so the line is never
        // left blank. A non-empty list is inserted without colour conversion.
        String value = warps.isEmpty() ? text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_NONE) : warps;
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_WARPS)
                .replace("%warps%", value));
    }

    public static Component warpPermissionInfoFooter() {
        return message(TPXMessagesConfig.MESSAGE_WARP_PERMISSION_INFO_FOOTER);
    }

    // Warp info

    public static Component warpInfoHeader() {
        return message(TPXMessagesConfig.MESSAGE_WARP_INFO_HEADER);
    }

    public static Component warpInfoName(String warp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_NAME)
                .replace("%warp%", warp));
    }

    /**
     * dimension is a string chosen by the caller and is inserted exactly as given.
     */
    public static Component warpInfoDimension(String dimension) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_DIMENSION)
                .replace("%dimension%", dimension));
    }

    /**
     * This uses the same integer substitution as rtpPreviewCoordinates, so positions here are
     * whole blocks, not the exact stored doubles.
     */
    public static Component warpInfoPosition(BlockPos pos) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_POSITION)
                .replace("%x%", String.valueOf(pos.getX()))
                .replace("%y%", String.valueOf(pos.getY()))
                .replace("%z%", String.valueOf(pos.getZ())));
    }

    /**
     * Floats pass through String.valueOf, so a yaw of 90 shows as "90.0". Values below 0.001 in
     * size use exponent notation, such as "1.0E-5".
     */
    public static Component warpInfoRotation(float yaw, float pitch) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_ROTATION)
                .replace("%yaw%", String.valueOf(yaw))
                .replace("%pitch%", String.valueOf(pitch)));
    }

    /**
     * %op_only% becomes the literal word true or false.
     */
    public static Component warpInfoOpOnly(boolean opOnly) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_OP_ONLY)
                .replace("%op_only%", String.valueOf(opOnly)));
    }

    public static Component warpInfoPermission(int permissionId) {
        // An id of zero or below counts as "no permission" and shows the configured "none" text.
        // An id of 3 fills the template with "3".
        String value = permissionId <= 0
                ? text(TPXMessagesConfig.MESSAGE_WARP_INFO_PERMISSION_NONE)
                : String.valueOf(permissionId);
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_PERMISSION)
                .replace("%permission_id%", value));
    }

    public static Component warpInfoPermissionNode(int permissionId) {
        // This uses the same zero-or-below rule as warpInfoPermission, so the id line and the node
        // line agree on when to show "none".
        String value = permissionId <= 0
                ? text(TPXMessagesConfig.MESSAGE_WARP_INFO_PERMISSION_NONE)
                : WarpPermissions.getPermissionNodeName(permissionId);
        return Component.literal(text(TPXMessagesConfig.MESSAGE_WARP_INFO_PERMISSION_NODE)
                .replace("%permission_node%", value));
    }

    public static Component warpInfoFooter() {
        return message(TPXMessagesConfig.MESSAGE_WARP_INFO_FOOTER);
    }

    // Warmups

    public static Component warmup(TeleportType type, int seconds) {
        // This switch expression over the enum has no default case. Every TeleportType constant
        // must have a case or the code will not compile, so a new type also needs its warmup
        // template here.
        ModConfigSpec.ConfigValue<String> value = switch (type) {
            case TPA -> TPXMessagesConfig.MESSAGE_TELEPORT_WARMUP;
            case HOME -> TPXMessagesConfig.MESSAGE_HOME_WARMUP;
            case SPAWN -> TPXMessagesConfig.MESSAGE_SPAWN_WARMUP;
            case BACK -> TPXMessagesConfig.MESSAGE_BACK_WARMUP;
            case RTP -> TPXMessagesConfig.MESSAGE_RTP_WARMUP;
            case DEATH_POINT -> TPXMessagesConfig.MESSAGE_DEATH_POINT_WARMUP;
            case WARP -> TPXMessagesConfig.MESSAGE_WARP_WARMUP;
        };
        // All seven warmup templates share the %seconds% placeholder.
        return Component.literal(text(value)
                .replace("%seconds%", String.valueOf(seconds)));
    }

    // Toggles

    public static Component tpaToggleOn() {
        return message(TPXMessagesConfig.MESSAGE_TPA_TOGGLE_ON);
    }

    public static Component tpaToggleOff() {
        return message(TPXMessagesConfig.MESSAGE_TPA_TOGGLE_OFF);
    }

    public static Component tpaDisabledTarget() {
        return message(TPXMessagesConfig.MESSAGE_TPA_DISABLED_TARGET);
    }

    // XP

    public static Component notEnoughXp(int xp) {
        // %xp% receives the given number unchanged; no unit or sign is added.
        return Component.literal(text(TPXMessagesConfig.MESSAGE_NOT_ENOUGH_XP)
                .replace("%xp%", String.valueOf(xp)));
    }

    public static Component xpUsed(int xp) {
        return Component.literal(text(TPXMessagesConfig.MESSAGE_XP_USED)
                .replace("%xp%", String.valueOf(xp)));
    }

    // Help

    public static Component helpHeader() {
        // The help builders each return one fixed line, so the order of the help screen is set by
        // whoever sends them.
        return message(TPXMessagesConfig.MESSAGE_HELP_HEADER);
    }

    public static Component helpTpaHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_TPA_HEADER);
    }

    public static Component helpTpaInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_TPA_INFO);
    }

    public static Component helpTpaAliases() {
        return message(TPXMessagesConfig.MESSAGE_HELP_TPA_ALIASES);
    }

    public static Component helpHomeHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_HOME_HEADER);
    }

    public static Component helpHomeInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_HOME_INFO);
    }

    public static Component helpHomeAliases() {
        return message(TPXMessagesConfig.MESSAGE_HELP_HOME_ALIASES);
    }

    public static Component helpWarpHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_WARP_HEADER);
    }

    public static Component helpWarpInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_WARP_INFO);
    }

    public static Component helpWorldHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_WORLD_HEADER);
    }

    public static Component helpWorldInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_WORLD_INFO);
    }

    public static Component helpDeathHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_DEATH_HEADER);
    }

    public static Component helpDeathInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_DEATH_INFO);
    }

    public static Component helpDeathAliases() {
        return message(TPXMessagesConfig.MESSAGE_HELP_DEATH_ALIASES);
    }

    public static Component helpSettingsHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_SETTINGS_HEADER);
    }

    public static Component helpSettingsInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_SETTINGS_INFO);
    }

    public static Component helpStaffHeader() {
        return message(TPXMessagesConfig.MESSAGE_HELP_STAFF_HEADER);
    }

    public static Component helpStaffInfo() {
        return message(TPXMessagesConfig.MESSAGE_HELP_STAFF_INFO);
    }

    public static Component helpFooter() {
        return message(TPXMessagesConfig.MESSAGE_HELP_FOOTER);
    }

    // Settings menu

    public static Component settingsHeader() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_HEADER);
    }

    /**
     * The prefix methods return MutableComponent so further parts can be appended to the same
     * settings line.
     */
    public static MutableComponent settingsParticlesPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_PARTICLES);
    }

    public static Component settingsParticlesDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_PARTICLES_DESCRIPTION);
    }

    public static MutableComponent settingsSoundsPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_SOUNDS);
    }

    public static Component settingsSoundsDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_SOUNDS_DESCRIPTION);
    }

    public static MutableComponent settingsActionbarPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_ACTIONBAR);
    }

    public static Component settingsActionbarDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_ACTIONBAR_DESCRIPTION);
    }

    /**
     * The warmup-countdown entries follow the same prefix-and-description pair as the other
     * settings toggles.
     */
    public static MutableComponent settingsWarmupCountdownPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_WARMUP_COUNTDOWN);
    }

    public static Component settingsWarmupCountdownDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_WARMUP_COUNTDOWN_DESCRIPTION);
    }

    public static MutableComponent settingsTpaPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_TPA);
    }

    public static Component settingsTpaDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_TPA_DESCRIPTION);
    }

    public static MutableComponent settingsDetailedMessagesPrefix() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_DETAILED_MESSAGES);
    }

    public static Component settingsDetailedMessagesDescription() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_DETAILED_MESSAGES_DESCRIPTION);
    }

    // Raw template: TPXSettingsCommand fills %name%, %state%, %spacing%, %button% and applies colours itself.
    public static String settingsLineTemplate() {
        return TPXMessagesConfig.MESSAGE_SETTINGS_LINE.get();
    }

    /**
     * These strings are returned already converted. Running applyColors on them again changes
     * nothing, because it leaves '§' untouched and any remaining '&' is followed by a non-code
     * character or '§'.
     */
    public static String settingsEnableButtonText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_BUTTON_ENABLE);
    }

    public static String settingsDisableButtonText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_BUTTON_DISABLE);
    }

    public static String settingsStateEnabledText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_STATE_ENABLED);
    }

    public static String settingsStateDisabledText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_STATE_DISABLED);
    }

    public static String settingsStateButtonSpacing() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_STATE_BUTTON_SPACING);
    }

    /**
     * The hint and footer are components, unlike the button and state texts, which are strings.
     */
    public static Component settingsHint() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_HINT);
    }

    public static Component settingsFooter() {
        return message(TPXMessagesConfig.MESSAGE_SETTINGS_FOOTER);
    }

    /**
     * Hover texts are also returned as converted strings, leaving it to the caller how to wrap
     * them into a component.
     */
    public static String settingsEnableHoverText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_ENABLE_HOVER);
    }

    public static String settingsDisableHoverText() {
        return text(TPXMessagesConfig.MESSAGE_SETTINGS_DISABLE_HOVER);
    }
}
