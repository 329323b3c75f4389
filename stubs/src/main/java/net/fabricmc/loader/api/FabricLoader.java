// Stand-in for Fabric Loader's FabricLoader: the game's version, and the entrypoints of the mods'
// fabric.mod.json files, created through the game's class loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** The stand-in game's version; fabric.gameVersion names another one. */
    private final String gameVersion = System.getProperty("fabric.gameVersion", "1.21.11");
    private final Map<String, List<String>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        // Only the id minecraft is found here, giving the game version, while Fabric Loader finds
        // every loaded mod by its id.
        return "minecraft".equals(id) ? Optional.of(() -> () -> () -> gameVersion) : Optional.empty();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, Collections.emptyList())) {
            try {
                Class<?> entry = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
                // Each call builds fresh instances here, while Fabric Loader makes each entrypoint
                // object once and returns that same object on later calls.
                result.add(type.cast(entry.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return result;
    }

    /** Reads every fabric.mod.json on the class path, keeps its entrypoints and returns its mixin configs. */
    public List<String> readMods(ClassLoader loader) throws IOException {
        List<String> mixins = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (mod.has("entrypoints")) {
                for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                    for (JsonElement value : entry.getValue().getAsJsonArray()) {
                        entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(value.getAsString());
                    }
                }
            }
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> mixins.add(config.getAsString()));
            }
        }
        return mixins;
    }
}
