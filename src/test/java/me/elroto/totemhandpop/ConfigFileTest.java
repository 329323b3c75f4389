/*
 * Checks how the config file is read at start: out-of-range values are clamped and saved back, and
 * a file holding null or broken JSON is left as written while the game runs on defaults.
 */
package me.elroto.totemhandpop;

import static me.elroto.totemhandpop.StandInGame.config;
import static me.elroto.totemhandpop.StandInGame.play;
import static me.elroto.totemhandpop.StandInGame.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {
    @TempDir
    Path game;

    @Test
    void existingFileIsReadAndOutOfRangeValuesAreClampedAndWrittenBack() throws Exception {
        writeConfig(game, "{\"enabled\": false, \"mainX\": 50, \"mainScale\": 0.5, \"offhandScale\": 9.0, \"gridSize\": 100}");
        play(game);
        JsonObject cfg = config(game);
        assertFalse(cfg.get("enabled").getAsBoolean());
        assertEquals(50, cfg.get("mainX").getAsInt());
        // Scales are clamped to 1..7 and gridSize to 4..80, the same ranges the editor keeps;
        // mainX 50 is in range and kept.
        assertEquals(1.0, cfg.get("mainScale").getAsDouble());
        assertEquals(7.0, cfg.get("offhandScale").getAsDouble());
        assertEquals(80, cfg.get("gridSize").getAsInt());

        writeConfig(game, "{\"gridSize\": 2}");
        play(game);
        assertEquals(4, config(game).get("gridSize").getAsInt());
    }

    @Test
    void nullOrUnreadableFileKeepsTheCurrentConfig() throws Exception {
        for (String content : new String[] {"null", "{not json"}) {
            writeConfig(game, content);
            play(game);
            // The file is compared as text, so starting the game must not rewrite a file it could
            // not read.
            assertEquals(content, Files.readString(game.resolve("config/totem_hand_pop.json")));
            String output = play(game, "/thp toggle");
            // Off after the toggle shows enabled started true, so the second pass ignores the
            // false that the first pass's toggle saved.
            assertTrue(output.contains("Totem Hand Pop: Off"), output);
            assertEquals(4.0, config(game).get("mainScale").getAsDouble());
        }
    }
}
