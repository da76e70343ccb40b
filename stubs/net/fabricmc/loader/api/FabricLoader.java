// Stand-in for Fabric Loader's FabricLoader: finds the mod through fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The config folder of the game directory, which is the working directory.
     */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /**
     * New instances of the classes that fabric.mod.json lists under entrypoints.key, in order.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Each call makes new instances. Fabric Loader hands back the same ones.
        List<T> entrypoints = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(
                FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                Class<?> entrypoint = Class.forName(name.getAsString());
                entrypoints.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
