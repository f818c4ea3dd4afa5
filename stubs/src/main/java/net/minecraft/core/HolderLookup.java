// Stand-in for Minecraft's HolderLookup: only the Provider type that the mod's load/save methods
// take as a parameter (none of them uses it).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
