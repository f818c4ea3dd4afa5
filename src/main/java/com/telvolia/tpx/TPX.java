/*
 * Acts as the mod's entry point and event hub. The constructor registers four common config specs,
 * each under its own TOML file name, then subscribes this instance to the NeoForge game event bus.
 * After that, the annotated handlers pass events on. Command registration hands the server's
 * dispatcher to every command class. Each finished server tick drives the TPA request and teleport
 * managers. Damage to a server player goes to the teleport manager, and a server player's death
 * stores a death point and tells that player.
 */
package com.telvolia.tpx;

import com.telvolia.tpx.back.BackCommand;
import com.telvolia.tpx.config.TPXConfig;
import com.telvolia.tpx.config.TPXMessagesConfig;
import com.telvolia.tpx.deathpoint.DeathPointCommand;
import com.telvolia.tpx.deathpoint.DeathPointManager;
import com.telvolia.tpx.general.TPXHelpCommand;
import com.telvolia.tpx.general.TPXReloadCommand;
import com.telvolia.tpx.general.TPXSettingsCommand;
import com.telvolia.tpx.home.HomeCommand;
import com.telvolia.tpx.home.HomeDeleteCommand;
import com.telvolia.tpx.home.HomeFavoriteCommand;
import com.telvolia.tpx.home.HomeListCommand;
import com.telvolia.tpx.home.HomeRenameCommand;
import com.telvolia.tpx.home.HomeSetCommand;
import com.telvolia.tpx.home.HomeShareCommand;
import com.telvolia.tpx.message.Messages;
import com.telvolia.tpx.particle.ParticlesConfig;
import com.telvolia.tpx.rtp.RTPCommand;
import com.telvolia.tpx.sound.SoundsConfig;
import com.telvolia.tpx.spawn.SpawnCommand;
import com.telvolia.tpx.spawn.SpawnSetCommand;
import com.telvolia.tpx.teleport.TeleportManager;
import com.telvolia.tpx.tpa.TPAAcceptCommand;
import com.telvolia.tpx.tpa.TPACancelCommand;
import com.telvolia.tpx.tpa.TPACommand;
import com.telvolia.tpx.tpa.TPADenyCommand;
import com.telvolia.tpx.tpa.TPAHereCommand;
import com.telvolia.tpx.tpa.TPARequestManager;
import com.telvolia.tpx.tpa.TPAToggleCommand;
import com.telvolia.tpx.warp.WarpCommand;
import com.telvolia.tpx.warp.WarpDeleteCommand;
import com.telvolia.tpx.warp.WarpInfoCommand;
import com.telvolia.tpx.warp.WarpListCommand;
import com.telvolia.tpx.warp.WarpPermissionCommand;
import com.telvolia.tpx.warp.WarpPermissionInfoCommand;
import com.telvolia.tpx.warp.WarpRenameCommand;
import com.telvolia.tpx.warp.WarpSetCommand;
import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@Mod(TPX.MODID)
public class TPX {
    public static final String MODID = "tpx";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge constructs this class once while loading the mod and supplies its container.
     * Passing explicit file names keeps the four COMMON specs in four separate files.
     */
    public TPX(ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, TPXConfig.SPEC, "tpx-config.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, TPXMessagesConfig.SPEC, "tpx-messages.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, ParticlesConfig.SPEC, "tpx-particles.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, SoundsConfig.SPEC, "tpx-sounds.toml");

        // Without this call none of the @SubscribeEvent methods below run; they listen for
        // game-bus events, so the instance goes on NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TPACommand.register(event.getDispatcher());
        TPAAcceptCommand.register(event.getDispatcher());
        TPADenyCommand.register(event.getDispatcher());
        TPACancelCommand.register(event.getDispatcher());
        TPAHereCommand.register(event.getDispatcher());

        HomeSetCommand.register(event.getDispatcher());
        HomeCommand.register(event.getDispatcher());

        HomeListCommand.register(event.getDispatcher());
        HomeDeleteCommand.register(event.getDispatcher());
        HomeRenameCommand.register(event.getDispatcher());

        HomeFavoriteCommand.register(event.getDispatcher());
        HomeShareCommand.register(event.getDispatcher());
        
        SpawnSetCommand.register(event.getDispatcher());
        SpawnCommand.register(event.getDispatcher());

        BackCommand.register(event.getDispatcher());

        RTPCommand.register(event.getDispatcher());

        DeathPointCommand.register(event.getDispatcher());

        TPAToggleCommand.register(event.getDispatcher());

        TPXHelpCommand.register(event.getDispatcher());
        TPXSettingsCommand.register(event.getDispatcher());
        TPXReloadCommand.register(event.getDispatcher());

        WarpCommand.register(event.getDispatcher());
        WarpListCommand.register(event.getDispatcher());
        WarpSetCommand.register(event.getDispatcher());
        WarpDeleteCommand.register(event.getDispatcher());
        WarpRenameCommand.register(event.getDispatcher());
        WarpPermissionCommand.register(event.getDispatcher());
        WarpInfoCommand.register(event.getDispatcher());
        WarpPermissionInfoCommand.register(event.getDispatcher());

    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (event.getServer() != null) {
            TPARequestManager.tick(event.getServer());
            TeleportManager.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TeleportManager.cancelForDamage(player);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Non-players return at once; for players the save call completes before the confirmation
        // message is sent.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        DeathPointManager.saveDeathPoint(player);
        player.sendSystemMessage(Messages.deathPointSaved());
    }
}
