/*
 * Registers /rtp with confirm and retry subcommands and runs the random-teleport flow. searchRtp
 * checks the config switches, cooldown and XP, asks RTPManager for a location, then either
 * teleports at once or, when previews are on, stores the result in RTPPreviewManager under the
 * player's UUID and sends clickable buttons. The buttons run /rtp confirm or /rtp retry. Confirm
 * reads the stored result, checks cooldown and XP again, clears the entry and teleports into the
 * stored dimension. Each handler returns 1 on success and 0 otherwise as the command result.
 */
package com.telvolia.tpx.rtp;

import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.manager.ManagerCooldown;
import com.telvolia.tpx.manager.ManagerXpCost;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.teleport.TeleportManager;
import com.telvolia.tpx.teleport.TeleportType;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * RTP command handling.
 */
public class RTPCommand {

	/**
	 * Registers RTP commands.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(
				Commands.literal("rtp")
						.executes(context -> {
							// getPlayerOrException makes a non-player source, such as the console,
							// fail with a command error instead of running the search.
							ServerPlayer player = context.getSource().getPlayerOrException();
							return searchRtp(player);
						})
						.then(Commands.literal("confirm")
								.executes(context -> {
									ServerPlayer player = context.getSource().getPlayerOrException();
									return confirmRtp(player);
								})
						)
						.then(Commands.literal("retry")
								.executes(context -> {
									ServerPlayer player = context.getSource().getPlayerOrException();
									// Clearing first means an old location can no longer be
									// confirmed, even if the new search fails or previews are now
									// off.
									RTPPreviewManager.clear(player.getUUID());
									return searchRtp(player);
								})
						)
		);
	}

	private static int searchRtp(ServerPlayer player) {
		if (!TPXConfig.RTP_ENABLED.get()) {
			player.sendSystemMessage(Messages.rtpDisabled());
			return 0;
		}

		if (TPXConfig.RTP_OVERWORLD_ONLY.get()) {
			// Compares the player's level object with the server's overworld instance, so the
			// Nether, the End and any other level are all rejected.
			if (player.level() != player.level().getServer().overworld()) {
				player.sendSystemMessage(Messages.rtpOverworldOnly());
				return 0;
			}
		}

		int cooldownSeconds = TPXConfig.RTP_COOLDOWN_SECONDS.get();

		if (ManagerCooldown.isRtpOnCooldown(player, cooldownSeconds)) {
			int secondsLeft = ManagerCooldown.getRtpSecondsLeft(player, cooldownSeconds);
			player.sendSystemMessage(Messages.cooldown(secondsLeft));
			return 0;
		}

		if (!ManagerXpCost.hasEnoughXp(player, TeleportType.RTP)) {
			ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.RTP);
			return 0;
		}

		// Sent before the search because findSafeLocation runs in place and may load a chunk on
		// every attempt.
		player.sendSystemMessage(Messages.rtpSearching());

		ServerLevel level = player.level();
		RTPResult result = RTPManager.findSafeLocation(level);

		if (result == null) {
			player.sendSystemMessage(Messages.rtpFailed());
			return 0;
		}

		// With previews on, nothing teleports here and the command still reports success; the
		// stored result waits for /rtp confirm or /rtp retry.
		if (TPXConfig.RTP_PREVIEW_ENABLED.get()) {
			RTPPreviewManager.setPending(player.getUUID(), result);
			sendPreviewMessage(player, result);
			return 1;
		}

		// Without a preview the search level is the player's current level, so it is passed
		// straight through.
		return TeleportManager.startRtpTeleport(player, level, result.position()) ? 1 : 0;
	}

	private static int confirmRtp(ServerPlayer player) {
		RTPResult result = RTPPreviewManager.getPending(player.getUUID());

		if (result == null) {
			player.sendSystemMessage(Messages.rtpNoPendingLocation());
			return 0;
		}

		// Cooldown and XP are checked again because they can change between the preview and the
		// click.
		int cooldownSeconds = TPXConfig.RTP_COOLDOWN_SECONDS.get();

		if (ManagerCooldown.isRtpOnCooldown(player, cooldownSeconds)) {
			int secondsLeft = ManagerCooldown.getRtpSecondsLeft(player, cooldownSeconds);
			player.sendSystemMessage(Messages.cooldown(secondsLeft));
			return 0;
		}

		if (!ManagerXpCost.hasEnoughXp(player, TeleportType.RTP)) {
			ManagerXpCost.sendNotEnoughXpMessage(player, TeleportType.RTP);
			return 0;
		}

		// The entry is cleared only after every check passes, so a player refused for cooldown or
		// XP can still confirm the same spot later.
		RTPPreviewManager.clear(player.getUUID());

		// Uses the stored dimension, not the current level, so a player who changed dimension
		// after the preview still lands where the search ran.
		ServerLevel level = player.level().getServer().getLevel(result.dimension());

		return TeleportManager.startRtpTeleport(player, level, result.position()) ? 1 : 0;
	}

	private static void sendPreviewMessage(ServerPlayer player, RTPResult result) {
		BlockPos pos = result.position();

		player.sendSystemMessage(Messages.rtpPreviewHeader());
		player.sendSystemMessage(Messages.rtpPreviewBiome(result.biomeId()));
		player.sendSystemMessage(Messages.rtpPreviewCoordinates(pos));

		// The click makes the client run /rtp confirm as that player, which reaches confirmRtp;
		// the hover text shows on mouse-over.
		MutableComponent teleport = Messages.rtpPreviewTeleportButton()
				.withStyle(style -> style
						.withClickEvent(new ClickEvent.RunCommand("/rtp confirm"))
						.withHoverEvent(new HoverEvent.ShowText(Messages.rtpPreviewTeleportHover()))
				);

		MutableComponent retry = Messages.rtpPreviewRetryButton()
				.withStyle(style -> style
						.withClickEvent(new ClickEvent.RunCommand("/rtp retry"))
						.withHoverEvent(new HoverEvent.ShowText(Messages.rtpPreviewRetryHover()))
				);

		player.sendSystemMessage(Messages.rtpPreviewButtons(teleport, retry));
		player.sendSystemMessage(Messages.rtpPreviewFooter());
	}
}
