package com.evrira.common.config;

import com.evrira.RoadMapMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the one config instance in use and stores it as roadmap.json in Fabric's config folder.
 */
public class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Starts at the defaults, so getConfig never gives null even before load runs.
     */
    private static RoadMapConfig config = RoadMapConfig.defaults();

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("roadmap.json");
    }

    /**
     * Gson fills a fresh default instance, so a field missing from the file keeps its default; a
     * file that cannot be read or parsed is logged and the defaults are used.
     */
    public static void load() {
        // Reset first, so a missing or broken file gives the defaults, not the previous values.
        config = RoadMapConfig.defaults();
        Path file = configFile();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            RoadMapConfig loaded = GSON.fromJson(reader, RoadMapConfig.class);
            // Gson gives null for an empty file, and the defaults stay then.
            if (loaded != null) config = loaded;
        } catch (IOException | JsonParseException e) {
            RoadMapMod.LOGGER.error("Could not read {}, using the defaults", file, e);
        }
    }

    public static RoadMapConfig getConfig() {
        return config;
    }

    public static void save() {
        Path file = configFile();
        try {
            // writeString fails if the config folder is missing, so it is made first.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            RoadMapMod.LOGGER.error("Could not save {}", file, e);
        }
    }
}
