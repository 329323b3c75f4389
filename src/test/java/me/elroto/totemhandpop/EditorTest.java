/*
 * Drives the position editor with clicks, drags, scrolls and button presses on a 480x270 screen,
 * then checks what Done, Esc or Cancel leave in the config. The expected numbers are traced
 * through the editor's move, resize, scroll and grid rules.
 */
package me.elroto.totemhandpop;

import static me.elroto.totemhandpop.StandInGame.config;
import static me.elroto.totemhandpop.StandInGame.frames;
import static me.elroto.totemhandpop.StandInGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The default boxes on the 480x270 screen: Mainhand at 395,125 and Offhand at 21,125, both 64 pixels. */
class EditorTest {
    @TempDir
    Path game;

    @Test
    void moveResizeScrollAndGridAreSavedByDone() throws Exception {
        String output = play(game, "/thp editor",
                "click 420 150", "drag 300 100", "release 300 100",
                "click 336 144", "drag 370 170", "release 370 170",
                "scroll 50 150 2", "press Grid: ON", "press Grid Scale", "press Done",
                "give main 1", "pop", "tick 1");
        JsonObject cfg = config(game);
        // Moved to 275,75 and snapped to the 16 grid; the bottom-right corner then grows it to 98, snapped to 96.
        assertEquals(272, cfg.get("mainX").getAsInt());
        assertEquals(80, cfg.get("mainY").getAsInt());
        // 96 / 16 gives scale 6.0, and the bottom-right resize keeps the top-left at 272,80.
        assertEquals(6.0, cfg.get("mainScale").getAsDouble());
        // Two wheel steps of 0.12 around the box's centre.
        assertEquals(4.24, cfg.get("offhandScale").getAsDouble());
        // The size goes from 64 to round(16 × 4.24) = 68, so x and y each shift by 32 - 34 = -2
        // from 21,125.
        assertEquals(19, cfg.get("offhandX").getAsInt());
        assertEquals(123, cfg.get("offhandY").getAsInt());
        assertFalse(cfg.get("editorGridEnabled").getAsBoolean());
        // 42 is the slider's mapping at its midpoint, 4 + round(0.5 × 76).
        assertEquals(42, cfg.get("gridSize").getAsInt());
        assertEquals(List.of("translate 0.415 0.036 -1.000, scale 1.200"), frames(output));
    }

    @Test
    void aResizedWindowKeepsTheUnsavedEdits() throws Exception {
        play(game, "/thp editor", "click 420 150", "drag 300 100", "release 300 100",
                "scroll 50 150 2", "press Grid: ON", "resize 400 240", "press Done");
        JsonObject cfg = config(game);
        // The 400x240 size runs init again, but loaded stops a second config read, and
        // clampAllBoxes leaves both boxes in place because they still fit.
        assertEquals(272, cfg.get("mainX").getAsInt());
        assertEquals(80, cfg.get("mainY").getAsInt());
        assertEquals(4.24, cfg.get("offhandScale").getAsDouble());
        assertFalse(cfg.get("editorGridEnabled").getAsBoolean());
    }

    @Test
    void escSavesAndCancelLeavesTheFileAsItWas() throws Exception {
        play(game, "/thp editor", "click 420 150", "drag 100 100", "release 100 100", "esc");
        String saved = Files.readString(game.resolve("config/totem_hand_pop.json"));
        // The grab offset is 25,25, so the drag puts the box at 75,75 and the 16 grid snaps it to
        // 80,80; Esc reaches saveAndExit through method_25419.
        assertEquals(80, config(game).get("mainX").getAsInt());

        play(game, "/thp editor", "click 100 100", "drag 300 200", "release 300 200", "scroll 300 200 5", "press Grid: ON", "press Cancel", "screen");
        // Cancel switches screens without saving, so neither the move nor the scroll reaches the
        // file.
        assertEquals(saved, Files.readString(game.resolve("config/totem_hand_pop.json")));
    }

    @Test
    void withoutGridATopLeftResizeKeepsTheOppositeCornerAndScalesStayWithinOneToSeven() throws Exception {
        // A click exactly at 395,125 falls in the top-left corner zone, so the drag resizes the
        // box instead of moving it.
        play(game, "/thp editor", "press Grid: ON",
                "click 395 125", "drag 370 113", "release 370 113",
                "scroll 50 150 100", "press Done");
        JsonObject cfg = config(game);
        // The bottom-right corner stays at 459,189: the size becomes max(459-370, 189-113) = 89, unsnapped.
        assertEquals(89 / 16.0, cfg.get("mainScale").getAsDouble());
        assertEquals(459 - 89, cfg.get("mainX").getAsInt());
        assertEquals(189 - 89, cfg.get("mainY").getAsInt());
        // 100 steps add 12 to scale 4, which is clamped to 7.
        assertEquals(7.0, cfg.get("offhandScale").getAsDouble());

        play(game, "/thp editor", "scroll 50 150 -100", "press Done");
        // The offhand box saved at scale 7 sits at 0,101 with size 112, so it still covers 50,150
        // and -100 steps reach the lower clamp of 1.
        assertEquals(1.0, config(game).get("offhandScale").getAsDouble());
    }
}
