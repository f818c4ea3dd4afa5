// Stand-in for FML's ModConfig: only the Type enum that the mod passes to ModContainer.registerConfig.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON
    }
}
