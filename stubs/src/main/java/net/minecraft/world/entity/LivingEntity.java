// Stand-in for Minecraft's LivingEntity: an entity that can take damage and die.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
