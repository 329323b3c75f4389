// Stand-in for Minecraft's client main: a plain game with no rendering and no networking, one local
// player in a world, driven by one typed line at a time on standard input; it prints what the player
// would see. See the README for the lines it takes.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11659;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_9334;

public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource CHAT = message -> System.out.println(message.getString());
    private static class_310 client;
    private static class_634 network;
    /** The stack the server took a totem from; the client's inventory shows it one tick later. */
    private static class_1799 usedTotem;
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    /**
     * The arguments are ignored in this stub, unlike Minecraft's client main, which parses launch
     * options such as the username and game directory from them before it starts the game.
     */
    public static void main(String[] args) throws Exception {
        client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(1);
        client.field_1687.entities.put(1, client.field_1724);
        network = new class_634(client);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    private static void handle(String line) {
        if (line.startsWith("/")) {
            DISPATCHER.execute(line.substring(1), CHAT);
            return;
        }
        String[] words = line.split(" +");
        class_1661 inventory = client.field_1724.method_31548();
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "" -> {
            }
            case "give" -> {
                int count = Integer.parseInt(words[2]);
                class_1799 stack = count > 0 ? new class_1799(class_1802.field_8288, count) : class_1799.field_8037;
                if (words[1].equals("off")) inventory.offhand = stack;
                else inventory.method_67533().set(inventory.selectedSlot, stack);
            }
            case "select" -> inventory.selectedSlot = Integer.parseInt(words[1]);
            case "pop" -> pop();
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
            }
            case "hud" -> {
                client.field_1690.field_1842 = !client.field_1690.field_1842;
                System.out.println("HUD " + (client.field_1690.field_1842 ? "hidden" : "shown"));
            }
            case "modmenu" -> {
                client.method_1507(new ModsScreen());
                press(client.field_1755, "Configure");
            }
            case "screen" -> printScreen(screen);
            case "resize" -> {
                // The window gets a new scaled size, and the host sets the open screen up again at it.
                client.method_22683().scaledWidth = Integer.parseInt(words[1]);
                client.method_22683().scaledHeight = Integer.parseInt(words[2]);
                if (screen != null) screen.method_25423(client, client.method_22683().method_4486(), client.method_22683().method_4502());
            }
            default -> mouse(screen, words, line);
        }
    }

    /** The server uses a totem of the hand holding one, main hand first, and tells the client. */
    private static void pop() {
        class_746 player = client.field_1724;
        usedTotem = player.method_6047().method_57826(class_9334.field_54274) ? player.method_6047() : player.method_6079();
        if (!usedTotem.method_57826(class_9334.field_54274)) {
            usedTotem = null;
            System.out.println("No totem in either hand");
            return;
        }
        network.method_11148(new class_2663(player, (byte) 35));
    }

    private static void tick() {
        if (usedTotem != null) usedTotem.method_7934(1);
        usedTotem = null;
        client.field_1773.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);

        render(client.field_1755);
        class_4587 matrices = new class_4587();
        client.field_1773.overlay.method_70939(matrices, 1.0f, new class_11659());
        if (matrices.translation != null) {
            System.out.println(String.format(Locale.ROOT, "floating totem: translate %.3f %.3f %.3f, scale %.3f",
                    matrices.translation[0], matrices.translation[1], matrices.translation[2], matrices.scale[0]));
        }
    }

    private static void mouse(class_437 screen, String[] words, String line) {
        if (screen == null) throw new IllegalArgumentException("no screen is open for: " + line);
        switch (words[0]) {
            case "click" -> {
                move(words);
                screen.method_25402(new class_11909(mouseX, mouseY, 0), false);
            }
            case "drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                move(words);
                screen.method_25403(new class_11909(mouseX, mouseY, 0), mouseX - fromX, mouseY - fromY);
            }
            case "release" -> {
                move(words);
                screen.method_25406(new class_11909(mouseX, mouseY, 0));
            }
            case "scroll" -> {
                move(words);
                screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "esc" -> screen.method_25419();
            case "press" -> press(screen, line.substring("press".length()).trim());
            default -> throw new IllegalArgumentException("unknown input: " + line);
        }
    }

    private static void move(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    /** A click and release at the centre of the widget whose label is the one given, or starts with it and a colon. */
    private static void press(class_437 screen, String label) {
        for (class_364 child : screen.method_25396()) {
            String text = child instanceof class_339 widget ? widget.method_25369().getString() : "";
            if (text.equals(label) || text.startsWith(label + ":")) {
                class_339 widget = (class_339) child;
                mouseX = widget.x + widget.width / 2.0;
                mouseY = widget.y + widget.height / 2.0;
                screen.method_25402(new class_11909(mouseX, mouseY, 0), false);
                if (client.field_1755 != null) client.field_1755.method_25406(new class_11909(mouseX, mouseY, 0));
                return;
            }
        }
        throw new IllegalArgumentException("no widget labelled " + label);
    }

    /** Draws the open screen's frame; the stand-in draws nothing, but the screen's drawing code runs. */
    private static void render(class_437 screen) {
        if (screen != null) screen.method_25394(new class_332(), (int) mouseX, (int) mouseY, 1.0f);
    }

    private static void printScreen(class_437 screen) {
        if (screen == null) {
            System.out.println("No screen is open");
            return;
        }
        render(screen);
        System.out.println("Screen: " + screen.method_25440().getString());
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 w) {
                System.out.println(String.format("  [%s] at %d,%d size %dx%d", w.method_25369().getString(), w.x, w.y, w.width, w.height));
            }
        }
    }
}
