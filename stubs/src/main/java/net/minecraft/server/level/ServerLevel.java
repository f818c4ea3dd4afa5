// Stand-in for Minecraft's ServerLevel: a level that shows particles and sounds as output lines and,
// for the overworld, holds the world's saved data.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    // Particles sent this tick, summed per particle id; the first position is kept.
    private final Map<String, double[]> particles = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage) {
        super(server, dimension, seed);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        particles.computeIfAbsent(particle.id(), id -> new double[] {0, x, y, z})[0] += count;
        return count;
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        getServer().output(String.format("* sound %s at %.1f %.1f %.1f", sound.id(), x, y, z));
    }

    /** Prints the particles sent since the last call, one line per particle id. */
    public void flushParticles() {
        particles.forEach((id, sum) -> getServer().output(
                String.format("* particles %s x%d near %.1f %.1f %.1f", id, (int) sum[0], sum[1], sum[2], sum[3])));
        particles.clear();
    }
}
