// Stand-in for FML's ModContainer: holds the mod id and loads a registered config spec from
// <config folder>/<fileName> with NightConfig, writing the file back (with comments) when keys
// are missing or values had to be converted or corrected.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /**
     * The type is ignored and the file is read at once from the config folder, while NeoForge
     * loads configs later through its config tracker, SERVER ones from each world's serverconfig
     * folder.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);

        // No autoreload() is set, so edits to the file while running are not read back, whereas
        // NeoForge watches config files and reloads changed ones.
        try (CommentedFileConfig data = CommentedFileConfig.builder(file)
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.READ_NOTHING)
                .sync()
                .build()) {
            data.load();

            boolean rewrite = false;
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                Object raw = data.get(value.getPath());
                if (raw == null) {
                    rewrite = true;
                    continue;
                }

                Object loaded = convert(value, raw);
                if (!value.getSpec().test(loaded)) {
                    loaded = value.getSpec().correct(loaded);
                }
                store(value, loaded);

                if (!loaded.equals(raw)) {
                    rewrite = true;
                }
            }

            if (rewrite) {
                // Rebuilt from the spec so keys come in definition order; unknown keys are dropped.
                data.clear();
                for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                    data.set(value.getPath(), value.get());
                    String comment = value.getSpec().getComment();
                    if (comment != null) {
                        data.setComment(value.getPath(), comment);
                    }
                }
                Files.createDirectories(file.toAbsolutePath().getParent());
                data.save();
            }
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not write config " + file + " of mod " + modId, exception);
        }
    }

    // Same conversions as the mod's TPXConfigReloader, so first load and /tpx reload agree.
    private static Object convert(ModConfigSpec.ConfigValue<?> value, Object raw) {
        Object defaultValue = value.getDefault();

        if (value instanceof ModConfigSpec.BooleanValue) {
            if (raw instanceof Boolean) {
                return raw;
            }
            String text = String.valueOf(raw);
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.parseBoolean(text);
            }
            return defaultValue;
        }

        if (value instanceof ModConfigSpec.IntValue) {
            if (raw instanceof Number number) {
                return number.intValue();
            }
            try {
                return Integer.parseInt(String.valueOf(raw));
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }

        if (value instanceof ModConfigSpec.DoubleValue) {
            if (raw instanceof Number number) {
                return number.doubleValue();
            }
            try {
                return Double.parseDouble(String.valueOf(raw));
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }

        if (defaultValue instanceof String) {
            return String.valueOf(raw);
        }

        return raw;
    }

    @SuppressWarnings("unchecked")
    private static <T> void store(ModConfigSpec.ConfigValue<T> value, Object loaded) {
        value.set((T) loaded);
    }
}
