// Stand-in for Minecraft's BuiltInRegistries: particle types and sound events.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;

public final class BuiltInRegistries {
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();

    static {
        // Only these fifteen sound ids are registered, far fewer than Minecraft's sound events.
        for (String id : new String[] {
                "minecraft:block.beacon.activate", "minecraft:block.fire.extinguish",
                "minecraft:block.note_block.bass", "minecraft:block.note_block.chime",
                "minecraft:block.note_block.hat", "minecraft:block.note_block.pling",
                "minecraft:block.note_block.bell", "minecraft:block.amethyst_block.chime",
                "minecraft:entity.enderman.teleport", "minecraft:entity.experience_orb.pickup",
                "minecraft:entity.player.levelup", "minecraft:entity.shulker.hurt_closed",
                "minecraft:entity.shulker.teleport", "minecraft:item.chorus_fruit.teleport",
                "minecraft:ui.button.click"}) {
            SOUND_EVENT.register(id, new SoundEvent(id));
        }
    }

    private BuiltInRegistries() {
    }
}
