/*
 * Registers client commands that open the position editor or settings screen, flip the enabled or
 * swapHands flags, or reset saved positions. build makes one literal tree per root name, and
 * register gives two such trees to the dispatcher, so both roots accept the same five subcommands.
 * Each subcommand changes state through ConfigManager, which writes the JSON file, and then sends
 * a feedback line to the player.
 */
package me.elroto.totemhandpop.client.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import me.elroto.totemhandpop.client.config.ConfigManager;
import me.elroto.totemhandpop.client.config.TotemHandPopConfigScreen;
import me.elroto.totemhandpop.client.ui.TotemPositionEditorBase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Registers the client side /totemhandpop hierarchy so players can open menus, toggle options, or reset layout.
 * Additionally /thp is available as an alias.
 */
@Environment(EnvType.CLIENT)
public class TotemHandPopCommand {

    // Registers both literal entry points so typing /thp mirrors typing the full name.
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Each call to build makes a fresh tree, so the two roots share no builder objects, and
        // removing either line drops only that spelling.
        dispatcher.register(build("thp"));
        dispatcher.register(build("totemhandpop"));
    }

    // Builds the client command tree for the totemhandpop command hierarchy.
    // This allows users to access the totemhandpop settings in game by running /totemhandpop
    private static LiteralArgumentBuilder<FabricClientCommandSource> build(String root) {
        LiteralArgumentBuilder<FabricClientCommandSource> builder = ClientCommandManager.literal(root);

        builder.then(ClientCommandManager.literal("editor")
                .executes(ctx -> {
                    // The editor is created with a null parent, unlike the settings menu's Open
                    // Editor button, which passes its own screen.
                    class_310.method_1551().method_1507(TotemPositionEditorBase.create(null));
                    ctx.getSource().sendFeedback(class_2561.method_43470("Opening Totem Hand Pop editor"));
                    // Returning 1 reports one successful run to Brigadier, and every subcommand
                    // here returns 1.
                    return 1;
                })
        );

        builder.then(ClientCommandManager.literal("settings")
                .executes(ctx -> {
                    class_310.method_1551().method_1507(TotemHandPopConfigScreen.create(null));
                    ctx.getSource().sendFeedback(class_2561.method_43470("Opening Totem Hand Pop settings"));
                    return 1;
                })
        );

        builder.then(ClientCommandManager.literal("toggle")
                .executes(ctx -> {
                    // The shared flag is flipped in place, and save then clamps and writes the
                    // whole config. The message reads the flag back after saving, so it shows the
                    // stored value.
                    ConfigManager.config.enabled = !ConfigManager.config.enabled;
                    ConfigManager.save();
                    ctx.getSource().sendFeedback(class_2561.method_43470("Totem Hand Pop: " + (ConfigManager.config.enabled ? "On" : "Off")));
                    return 1;
                })
        );

        builder.then(ClientCommandManager.literal("swap")
                .executes(ctx -> {
                    ConfigManager.config.swapHands = !ConfigManager.config.swapHands;
                    ConfigManager.save();
                    ctx.getSource().sendFeedback(class_2561.method_43470("Mainhand/offhand swap: " + (ConfigManager.config.swapHands ? "On" : "Off")));
                    return 1;
                })
        );
        builder.then(ClientCommandManager.literal("reset")
                .executes(ctx -> {
                    // resetPositions nulls all four saved coordinates, sets both scales to 4.0 and
                    // saves, so no separate save call is needed here.
                    ConfigManager.resetPositions();
                    ctx.getSource().sendFeedback(class_2561.method_43470("Totem Hand Pop positions reset"));
                    return 1;
                })
        );

        return builder;
    }

}
