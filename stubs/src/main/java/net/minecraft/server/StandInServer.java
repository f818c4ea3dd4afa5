// Stand-in for NeoForge's loader and a dedicated Minecraft server: the start. It loads the mod as
// NeoForge would (scanning the classpath root that holds META-INF/neoforge.mods.toml for @Mod and
// @EventBusSubscriber classes), gathers its permission nodes, registers its commands, ticks 20 times a
// second and takes console lines (see README.md). Tests drive the same class in-process.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;

public class StandInServer {
    private final MinecraftServer server;

    /** Loads the mod and starts a server on the game folder; nothing ticks until asked to. */
    public StandInServer(Path gameFolder, Consumer<String> out) throws Exception {
        FMLPaths.loadAbsolutePaths(gameFolder);
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        loadMods();

        server = new MinecraftServer(gameFolder.resolve("world"), out);
        PermissionGatherEvent.Nodes nodes = NeoForge.EVENT_BUS.post(new PermissionGatherEvent.Nodes());
        PermissionAPI.initializeNodes(nodes.getNodes());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        out.accept("Server started: " + nodes.getNodes().size() + " permission nodes, game folder " + gameFolder);
    }

    public static void main(String[] args) throws Exception {
        Path gameFolder = Path.of(args.length > 0 ? args[0] : System.getProperty("tpx.gameDir", "run"));
        StandInServer standIn = new StandInServer(gameFolder, System.out::println);

        // Console lines are read on their own thread and run on the tick thread, between ticks.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
                    String[] words = line.trim().split("\\s+");
                    if (words[0].equals("wait") && words.length > 1) {
                        Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                    } else {
                        lines.add(line);
                    }
                }
            } catch (IOException | InterruptedException | NumberFormatException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    standIn.stop();
                    return;
                }
                standIn.run(line);
            }
            standIn.tick(1);
            nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) TimeUnit.NANOSECONDS.sleep(sleep);
        }
    }

    private void loadMods() throws Exception {
        for (URL modsToml : java.util.Collections.list(getClass().getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = modRoot(modsToml);
            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace('/', '.');
                    if (!name.endsWith(".class")) continue;
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader());
                    if (type.isAnnotationPresent(Mod.class)) modClasses.add(type);
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
                }
            }
            for (Class<?> modClass : modClasses) {
                // Only a public constructor taking just a ModContainer is found; NeoForge also
                // accepts constructors taking the mod event bus, the container and the Dist in any
                // order, and those fail here with NoSuchMethodException.
                modClass.getConstructor(ModContainer.class).newInstance(new ModContainer(modClass.getAnnotation(Mod.class).value()));
            }
            subscribers.forEach(NeoForge.EVENT_BUS::register);
        }
    }

    private static Path modRoot(URL modsToml) throws IOException, URISyntaxException {
        if (modsToml.getProtocol().equals("jar")) {
            FileSystem jar;
            try {
                jar = FileSystems.newFileSystem(modsToml.toURI(), Map.of());
            } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                jar = FileSystems.getFileSystem(modsToml.toURI());
            }
            return jar.getPath("/");
        }
        return Path.of(modsToml.toURI()).getParent().getParent();
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Ticks 20 times a second for the given real time, as the running server does (the mod times warmups by the clock). */
    public void waitTicking(double seconds) {
        long start = System.nanoTime();
        for (int i = 1; i <= Math.round(seconds * 20); i++) {
            tick(1);
            long sleep = start + TimeUnit.MILLISECONDS.toNanos(50L * i) - System.nanoTime();
            if (sleep > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(sleep);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void stop() {
        server.saveAll();
        server.output("Server stopped, data saved");
    }

    /** Runs one console line (see README.md). */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) return;
        try {
            if (words[0].startsWith("/")) {
                command(new CommandSourceStack(server, null, "console", 4), line.trim().substring(1));
                return;
            }
            ServerPlayer player = words.length > 1 ? player(words[1]) : null;
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "suggest" -> server.output("[" + words[1] + "|suggest] "
                        + String.join(", ", server.getDispatcher().complete(line.stripLeading().split("\\s+", 3)[2].substring(1), player.createCommandSourceStack())));
                case "move" -> player.moveTo(words.length > 5 ? level(words[5]) : player.level(),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        player.getYRot(), player.getXRot());
                case "damage" -> NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(player));
                case "kill" -> {
                    NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
                    // The player respawns at once, as the same object, at the overworld spawn;
                    // Minecraft waits for the client to ask for a respawn, replaces the player
                    // with a new ServerPlayer and NeoForge posts PlayerRespawnEvent.
                    spawnAtWorldSpawn(player);
                }
                case "xp" -> player.giveExperiencePoints(Integer.parseInt(words[2]));
                case "grant" -> PermissionAPI.grant(player.getUUID(), words[2]);
                case "leave" -> {
                    // Leaving posts no PlayerLoggedOutEvent, which NeoForge would.
                    player.setRemoved();
                    server.getPlayerList().remove(player);
                }
                case "info" -> server.output(String.format("[%s|info] %s %.1f %.1f %.1f level %d xp %d", words[1],
                        player.level().dimension().identifier(), player.getX(), player.getY(), player.getZ(),
                        player.experienceLevel, player.totalExperiencePoints()));
                case "wait" -> waitTicking(Double.parseDouble(words[1]));
                case "stop" -> stop();
                default -> {
                    ServerPlayer sender = player(words[0]);
                    if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
                        throw new IllegalArgumentException();
                    }
                    command(sender.createCommandSourceStack(), line.trim().split("\\s+", 2)[1].substring(1));
                }
            }
        } catch (RuntimeException e) {
            server.output("[console] Can't read '" + line.trim() + "': see README.md for the console language");
        }
    }

    public ServerPlayer join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server.overworld(), name, op ? 4 : 0);
        spawnAtWorldSpawn(player);
        // No PlayerLoggedInEvent is posted for a joining player, unlike NeoForge, and the player
        // always starts at the overworld spawn rather than where it last was.
        server.getPlayerList().add(player);
        server.output(name + " joined the game" + (op ? " (op)" : ""));
        return player;
    }

    /** Runs a command as typed in chat, without the slash; errors go to the source as Minecraft prints them. */
    public void command(CommandSourceStack source, String input) {
        try {
            server.getDispatcher().execute(input, source);
        } catch (CommandSyntaxException e) {
            // Only the plain message is sent; Minecraft also colours it red and shows the input up
            // to the error with a clickable marker.
            source.sendSystemMessage(net.minecraft.network.chat.Component.literal(e.getMessage()));
        }
    }

    private void spawnAtWorldSpawn(ServerPlayer player) {
        ServerLevel overworld = server.overworld();
        // The spawn is always column 0, 0 of the overworld; Minecraft uses the level's stored
        // spawn position and may spread players around it.
        player.moveTo(overworld, 0.5, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5, 0, 0);
    }

    private ServerLevel level(String dimension) {
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimension)));
        if (level == null) throw new IllegalArgumentException(dimension);
        return level;
    }
}
