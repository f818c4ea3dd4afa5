// Stand-in for Minecraft's MinecraftServer: the three dimensions, the players, the command dispatcher
// and the overworld's saved data, ticked by the stand-in server. What players see and hear is printed
// through one output line sink.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /**
     * Every world here gets this one seed; Minecraft takes the seed from the world's settings.
     */
    private static final long SEED = 20261210L;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final DimensionDataStorage dataStorage;
    private final Consumer<String> out;
    private int tickCount;

    public MinecraftServer(Path worldFolder, Consumer<String> out) {
        this.out = out;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        for (String dimension : new String[] {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"}) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimension));
            levels.put(key, new ServerLevel(this, key, SEED, levels.isEmpty() ? dataStorage : null));
        }
    }

    public ServerLevel overworld() {
        return levels.values().iterator().next();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer() {
        tickCount++;
        // Only the Post tick event is posted; NeoForge also posts ServerTickEvent.Pre before each
        // tick, which never happens here.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        levels.values().forEach(ServerLevel::flushParticles);
    }

    public void saveAll() {
        dataStorage.saveAll();
    }

    public void output(String line) {
        out.accept(line);
    }

    /** Plain text of a component without § codes, each clickable part followed by its command. */
    public static String render(Component component) {
        StringBuilder builder = new StringBuilder();
        render(component, builder);
        return builder.toString().replaceAll("§.", "");
    }

    private static void render(Component component, StringBuilder builder) {
        MutableComponent part = (MutableComponent) component;
        if (part.getStyle().clickEvent() instanceof ClickEvent.RunCommand click) {
            builder.append(part.getString()).append(" {").append(click.command()).append('}');
            return;
        }
        builder.append(part.getText());
        part.getSiblings().forEach(sibling -> render(sibling, builder));
    }
}
