/*
 * Checks the mod's chat commands and its first start: each case passes the temporary game
 * directory and some input lines to play, then reads the text it returns and the JSON that config
 * loads from the written file. The directory persists across play calls within one case, so a
 * later call sees the config an earlier one saved.
 */
package me.elroto.totemhandpop;

import static me.elroto.totemhandpop.StandInGame.config;
import static me.elroto.totemhandpop.StandInGame.frames;
import static me.elroto.totemhandpop.StandInGame.play;
import static me.elroto.totemhandpop.StandInGame.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path game;

    @Test
    void startCreatesTheConfigFileWithDefaults() throws Exception {
        play(game);
        JsonObject cfg = config(game);
        assertTrue(cfg.get("enabled").getAsBoolean());
        assertFalse(cfg.get("swapHands").getAsBoolean());
        // No mainX key means no stored position, so the editor falls back to the controller's
        // default box for the screen size.
        assertFalse(cfg.has("mainX"));
        assertEquals(4.0, cfg.get("mainScale").getAsDouble());
        assertEquals(4.0, cfg.get("offhandScale").getAsDouble());
        assertTrue(cfg.get("editorGridEnabled").getAsBoolean());
        assertEquals(16, cfg.get("gridSize").getAsInt());
    }

    @Test
    void toggleFlipsEnabledUnderBothRoots() throws Exception {
        String output = play(game, "/thp toggle");
        assertTrue(output.contains("Totem Hand Pop: Off"), output);
        assertFalse(config(game).get("enabled").getAsBoolean());

        // This is a second play call, and it flips back to On, so the /totemhandpop root reaches
        // the same command and the first toggle was saved.
        output = play(game, "/totemhandpop toggle");
        assertTrue(output.contains("Totem Hand Pop: On"), output);
        assertTrue(config(game).get("enabled").getAsBoolean());
    }

    @Test
    void swapExchangesTheHandsBoxes() throws Exception {
        String output = play(game, "/thp swap", "give off 1", "pop", "tick 1");
        assertTrue(output.contains("Mainhand/offhand swap: On"), output);
        assertTrue(config(game).get("swapHands").getAsBoolean());
        // With swap on, a pop from the offhand is recorded as one frame drawn in MAIN_BOX, the
        // mainhand's box.
        assertEquals(List.of(StandInGame.MAIN_BOX), frames(output));
    }

    @Test
    void resetClearsPositionsAndScalesButKeepsTheToggles() throws Exception {
        writeConfig(game, "{\"enabled\": false, \"mainX\": 10, \"mainY\": 20, \"offhandX\": 30, \"offhandY\": 40, \"mainScale\": 2.0, \"offhandScale\": 6.0, \"gridSize\": 30}");
        String output = play(game, "/thp reset");
        assertTrue(output.contains("Totem Hand Pop positions reset"), output);
        JsonObject cfg = config(game);
        assertFalse(cfg.has("mainX") || cfg.has("mainY") || cfg.has("offhandX") || cfg.has("offhandY"), cfg.toString());
        assertEquals(4.0, cfg.get("mainScale").getAsDouble());
        assertEquals(4.0, cfg.get("offhandScale").getAsDouble());
        // enabled and gridSize keep their written values, false and 30, while positions and scales
        // go back to defaults.
        assertFalse(cfg.get("enabled").getAsBoolean());
        assertEquals(30, cfg.get("gridSize").getAsInt());
    }

    @Test
    void editorOpensThePositionEditor() throws Exception {
        String output = play(game, "/thp editor", "screen");
        // Cancel is the first button the editor adds in init, so it is the first one listed under
        // the screen title.
        assertTrue(output.contains("Opening Totem Hand Pop editor\nScreen: Totem Hand Pop Editor\n  [Cancel]"), output);
    }

    @Test
    void settingsOpensTheSettingsScreen() throws Exception {
        String output = play(game, "/thp settings", "screen");
        assertTrue(output.contains("Opening Totem Hand Pop settings\nScreen: Totem Hand Pop\n  [Mod Toggle: ON]"), output);
    }
}
