package me.elroto.totemhandpop;

import static me.elroto.totemhandpop.StandInGame.MAIN_BOX;
import static me.elroto.totemhandpop.StandInGame.OFFHAND_BOX;
import static me.elroto.totemhandpop.StandInGame.VANILLA;
import static me.elroto.totemhandpop.StandInGame.frames;
import static me.elroto.totemhandpop.StandInGame.play;
import static me.elroto.totemhandpop.StandInGame.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TotemPopTest {
    @TempDir
    Path game;

    @Test
    void popMovesTheTotemToTheHandsBoxUnlessHiddenOrDisabled() throws Exception {
        assertEquals(List.of(MAIN_BOX), frames(play(game, "give main 1", "pop", "tick 1")));
        assertEquals(List.of(OFFHAND_BOX, VANILLA, OFFHAND_BOX, VANILLA),
                frames(play(game, "give off 1", "pop", "tick 1", "hud", "tick 1", "hud", "tick 1", "/thp toggle", "tick 1")));
    }

    @Test
    void inventoryDropSeenATickLaterOverridesTheGuess() throws Exception {
        // The main hand is empty but another hotbar slot holds a totem, so the first guess is the main
        // hand; the offhand's drop a tick later settles it.
        assertEquals(List.of(OFFHAND_BOX), frames(play(game, "give main 1", "select 1", "give off 1", "tick 1", "pop", "tick 1")));
    }

    @Test
    void whenBothHandsDropTheLargerDropWinsAndATieGoesToTheMainHand() throws Exception {
        // The offhand loses totems before the pop arrives; the server then uses the main hand's totem.
        assertEquals(List.of(MAIN_BOX), frames(play(game, "give main 1", "give off 2", "tick 1", "give off 1", "pop", "tick 1")));
        assertEquals(List.of(OFFHAND_BOX), frames(play(game, "give main 1", "give off 3", "tick 1", "give off 1", "pop", "tick 1")));
    }

    @Test
    void withNoDropForEightTicksTheGuessIsMadeAgainFromTheCurrentInventory() throws Exception {
        // The offhand is refilled and a totem is put in the main hand, so no count ever drops.
        List<String> frames = frames(play(game, "give off 1", "tick 1", "pop", "give off 2", "give main 1", "tick 8"));
        assertEquals(OFFHAND_BOX, frames.get(6));
        assertEquals(MAIN_BOX, frames.get(7));
    }

    @Test
    void boxIsKeptOnScreenAndSizedByItsScale() throws Exception {
        writeConfig(game, "{\"mainX\": 1000, \"mainY\": -50, \"mainScale\": 7.0}");
        assertEquals(List.of("translate 0.954 0.410 -1.000, scale 1.400"), frames(play(game, "give main 1", "pop", "tick 1")));
    }
}
