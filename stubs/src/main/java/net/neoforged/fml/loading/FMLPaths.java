// Stand-in for FML's FMLPaths: the game folder and its config folder. Until the stand-in server
// calls loadAbsolutePaths, the game folder is run/ under the working directory.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relativePath;
    private volatile Path path;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
        this.path = Path.of("run").toAbsolutePath().resolve(relativePath);
    }

    public Path get() {
        return path;
    }

    // Points every path below gameDir and creates the config folder if it is missing.
    public static void loadAbsolutePaths(Path gameDir) {
        Path root = gameDir.toAbsolutePath().normalize();
        for (FMLPaths entry : values()) {
            entry.path = root.resolve(entry.relativePath);
        }
        try {
            Files.createDirectories(CONFIGDIR.path);
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not create config folder " + CONFIGDIR.path, exception);
        }
    }
}
