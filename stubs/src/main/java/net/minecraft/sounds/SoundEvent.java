// Stand-in for Minecraft's SoundEvent: a registered sound, by id.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
