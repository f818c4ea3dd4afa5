/*
 * Adds /tpx reload, which rereads four TOML files from the mod loader's config directory through
 * TPXConfigReloader: the main config, then messages, particles and sounds. Access is gated by a
 * permission level that itself comes from the config. The caller is told whether the reload
 * worked, and any exception is logged instead of thrown.
 */
package com.telvolia.tpx.general;

import com.telvolia.tpx.TPX;
import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.config.TPXConfigReloader;
import com.telvolia.tpx.config.TPXMessagesConfig;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.particle.ParticlesConfig;
import com.telvolia.tpx.sound.SoundsConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.fml.loading.FMLPaths;

public class TPXReloadCommand {

    private static final String CONFIG_FILE_NAME = "tpx-config.toml";
    private static final String MESSAGES_CONFIG_FILE_NAME = "tpx-messages.toml";
    private static final String PARTICLE_CONFIG_FILE_NAME = "tpx-particles.toml";
    private static final String SOUNDS_CONFIG_FILE_NAME = "tpx-sounds.toml";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("tpx")
                        .then(
                                Commands.literal("reload")
                                        .requires(source ->
                                                TPXPermissions.hasPermission(
                                                        source,
                                                        TPXConfig.RELOAD_PERMISSION_LEVEL.get()
                                                )
                                        )
                                        .executes(TPXReloadCommand::execute)
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        try {
            reloadConfig();

            // Passing true broadcasts the success to other operators and to the server log.
            source.sendSuccess(() -> Messages.reloadSuccess(), true);
            return 1;
        } catch (Exception exception) {
            TPX.LOGGER.error("Failed to reload TPX config.", exception);
            source.sendFailure(Messages.reloadFailed());
            return 0;
        }
    }

    /**
     * Files reload in this order and stop at the first exception. For example, if the particles
     * file throws, config and messages are already reloaded and sounds is not reloaded.
     */
    private static void reloadConfig() {
        Path configDirectory = FMLPaths.CONFIGDIR.get();

        TPXConfigReloader.reload(
                configDirectory.resolve(CONFIG_FILE_NAME),
                TPXConfig.class
        );

        TPXConfigReloader.reload(
                configDirectory.resolve(MESSAGES_CONFIG_FILE_NAME),
                TPXMessagesConfig.class
        );

        TPXConfigReloader.reload(
                configDirectory.resolve(PARTICLE_CONFIG_FILE_NAME),
                ParticlesConfig.class
        );

        TPXConfigReloader.reload(
                configDirectory.resolve(SOUNDS_CONFIG_FILE_NAME),
                SoundsConfig.class
        );
    }
}
