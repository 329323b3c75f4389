package me.elroto.totemhandpop.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/*
 * Stores the shared config instance and handles JSON loading, saving, and value clamping.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {

    // The single live config object used by rendering, the menu, and the editor.
    public static TotemHandPopConfig config = new TotemHandPopConfig();

    // Used to write the config as nice readable JSON instead of one compact line.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // The file this mod uses for saved settings and saved pop positions.
    private static final File CONFIG_FILE = new File("config/totem_hand_pop.json");

    // Load the config file. If it does not exist yet, create it with default values.
    public static void load() {
        // The first attempt reads the whole file as UTF-8 and parses it before mapping. If Gson
        // yields null (a file holding only JSON null), the current config is kept.
        try {
            if (CONFIG_FILE.exists()) {
                String json = Files.readString(CONFIG_FILE.toPath(), StandardCharsets.UTF_8);
                JsonElement element = JsonParser.parseString(json);
                TotemHandPopConfig loaded = GSON.fromJson(element, TotemHandPopConfig.class);
                if (loaded != null) config = loaded;
            } else {
                // First run writes the defaults so a file exists to edit.
                save();
            }
        } catch (Exception e) {
            // If the first read fails, try once more through FileReader. If that also fails, the
            // in-memory config stays as it was and nothing is reported.
            try {
                if (CONFIG_FILE.exists()) {
                    try (Reader reader = new FileReader(CONFIG_FILE)) {
                        TotemHandPopConfig loaded = GSON.fromJson(reader, TotemHandPopConfig.class);
                        if (loaded != null) config = loaded;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Out-of-range loaded values are written back so the file matches what is used.
        if (clamp()) save();
    }

    // Save the current in memory config back to the JSON file.
    public static void save() {
        try {
            // Clamp before writing so values above or below the limits never reach the file. The
            // return value is ignored because the file is written anyway.
            clamp();

            File parent = CONFIG_FILE.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception e) {
            // A failed write only prints the error; the in-memory config is unchanged.
            e.printStackTrace();
        }
    }

    // Keep the scale and grid values inside their allowed ranges. Returns true if anything was changed.
    public static boolean clamp() {
        boolean changed = false;
        // config is public and can be replaced, so a null is swapped for defaults and counted as a
        // change.
        if (config == null) {
            config = new TotemHandPopConfig();
            return true;
        }

        // Scales stay within 1.0 to 7.0, so 0.5 becomes 1.0 and 9.0 becomes 7.0. gridSize stays
        // within 4 to 80, the same range as the settings slider.
        if (config.mainScale < 1.0) {
            config.mainScale = 1.0;
            changed = true;
        }
        if (config.mainScale > 7.0) {
            config.mainScale = 7.0;
            changed = true;
        }
        if (config.offhandScale < 1.0) {
            config.offhandScale = 1.0;
            changed = true;
        }
        if (config.offhandScale > 7.0) {
            config.offhandScale = 7.0;
            changed = true;
        }

        if (config.gridSize < 4) {
            config.gridSize = 4;
            changed = true;
        }
        if (config.gridSize > 80) {
            config.gridSize = 80;
            changed = true;
        }

        return changed;
    }

    // Clear the saved custom positions and put the pop sizes back to the default scale.
    public static void resetPositions() {
        // Null means no custom position. The scales return to the field default of 4.0, while the
        // toggles and grid settings are left alone.
        config.mainX = null;
        config.mainY = null;
        config.offhandX = null;
        config.offhandY = null;
        config.mainScale = 4.0;
        config.offhandScale = 4.0;
        save();
    }

}
