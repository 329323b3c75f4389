package me.elroto.totemhandpop;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in game with the built mod in a game folder and types lines into it, as a player would. */
final class StandInGame {
    static final String OFFHAND_BOX = "translate -0.970 -0.114 -1.000, scale 0.800";
    static final String MAIN_BOX = "translate 0.970 -0.114 -1.000, scale 0.800";
    static final String VANILLA = "translate 0.000 0.000 -1.000, scale 0.500";

    private StandInGame() {
    }

    /**
     * Joins the compiled classes with the dependency list in target/classpath.txt, both resolved
     * from the working directory, so tests must run from the project root.
     */
    static String classPath() throws IOException {
        Path root = Path.of("").toAbsolutePath();
        return root.resolve("target/classes") + File.pathSeparator + Files.readString(root.resolve("target/classpath.txt")).trim();
    }

    /** The game's output for the typed lines. */
    static String play(Path gameFolder, String... lines) throws Exception {
        // Running in the game folder puts relative paths such as config/ in the temporary
        // directory, and merged stderr puts failures into the returned text.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath(),
                "net.fabricmc.loader.impl.Launcher").directory(gameFolder.toFile()).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(game.getOutputStream(), UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        // Output is read to the end before waiting, so a full pipe cannot stall the child, and
        // failed asserts show that whole output.
        String output = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertTrue(game.waitFor(60, TimeUnit.SECONDS), output);
        assertEquals(0, game.exitValue(), output);
        return output;
    }

    /** What each frame that showed the floating totem printed. */
    static List<String> frames(String output) {
        // 16 is the length of the prefix.
        return output.lines().filter(line -> line.startsWith("floating totem: ")).map(line -> line.substring(16)).toList();
    }

    static JsonObject config(Path gameFolder) throws IOException {
        return JsonParser.parseString(Files.readString(gameFolder.resolve("config/totem_hand_pop.json"))).getAsJsonObject();
    }

    static void writeConfig(Path gameFolder, String json) throws IOException {
        Files.createDirectories(gameFolder.resolve("config"));
        Files.writeString(gameFolder.resolve("config/totem_hand_pop.json"), json);
    }
}
