package me.elroto.totemhandpop;

import static me.elroto.totemhandpop.StandInGame.config;
import static me.elroto.totemhandpop.StandInGame.play;
import static me.elroto.totemhandpop.StandInGame.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreenTest {
    @TempDir
    Path game;

    @Test
    void saveChangesWritesTheTogglesAndGridScale() throws Exception {
        // Presses only change pending values. Save Changes applies them all and runs the save, so
        // it has to be the last press.
        play(game, "/thp settings", "press Mod Toggle", "press Swap Mainhand With Offhand", "press Grid Toggle", "press Grid Scale", "press Save Changes");
        JsonObject cfg = config(game);
        assertFalse(cfg.get("enabled").getAsBoolean());
        assertTrue(cfg.get("swapHands").getAsBoolean());
        assertFalse(cfg.get("editorGridEnabled").getAsBoolean());
        assertEquals(42, cfg.get("gridSize").getAsInt());
    }

    @Test
    void openEditorReturnsToTheSettingsAndResetPositionsWritesAtOnce() throws Exception {
        writeConfig(game, "{\"mainX\": 10, \"mainScale\": 2.0}");
        // No Save Changes follows Reset Positions, so the file checks below show that the reset
        // writes at once. The settings were opened by command, so esc then closes them to no
        // screen at all.
        String output = play(game, "/thp settings", "press Open Editor", "screen", "press Done", "screen", "press Reset Positions", "esc", "screen");
        assertTrue(output.contains("Screen: Totem Hand Pop Editor\n"), output);
        assertTrue(output.contains("Screen: Totem Hand Pop\n  [Mod Toggle: ON]"), output);
        assertTrue(output.endsWith("No screen is open\n"), output);
        JsonObject cfg = config(game);
        assertFalse(cfg.has("mainX"), cfg.toString());
        assertEquals(4.0, cfg.get("mainScale").getAsDouble());
    }

    @Test
    void modMenuOpensTheSettingsWithItsOwnScreenAsParent() throws Exception {
        // Mod Menu's Configure button creates the settings with the mods list as their parent, so
        // esc lands back on that list.
        String output = play(game, "modmenu", "screen", "esc", "screen");
        assertTrue(output.contains("Screen: Totem Hand Pop\n  [Mod Toggle: ON]"), output);
        assertTrue(output.endsWith("Screen: Mods\n  [Configure] at 10,40 size 100x20\n"), output);
    }
}
