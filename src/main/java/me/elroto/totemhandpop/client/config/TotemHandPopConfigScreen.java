/*
 * Builds a YACL settings screen with a Main category for the enabled and swap flags and an Editor
 * category for opening the position editor, resetting positions and the grid options. Checkbox and
 * slider options read and write fields of the shared config object through getter and setter
 * lambdas. The screen's save action calls ConfigManager.save, which clamps the values and writes
 * the JSON file. The two buttons act at once instead of waiting for save: one opens the editor
 * over this screen, and the other calls ConfigManager.resetPositions, which saves immediately.
 */
package me.elroto.totemhandpop.client.config;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import me.elroto.totemhandpop.client.ui.TotemPositionEditorBase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/*
 * Builds the in game settings menu and lets the player change config values or open the editor.
 */
@Environment(EnvType.CLIENT)
public class TotemHandPopConfigScreen {

    // Creates the in game configuration screen using YACL.
    public static class_437 create(class_437 parent) {
        // The config object is read once here and captured by every binding lambda below, so the
        // options edit whichever object ConfigManager.config held when the screen was built. If
        // load or clamp later assigns a new object to that field, a screen that is already open
        // keeps working on the earlier object.
        TotemHandPopConfig cfg = ConfigManager.config;

        // Each binding takes a default, a getter and a setter, and the defaults true, false, true
        // and 16 match the field initializers in TotemHandPopConfig. The grid slider runs from 4
        // to 80 in steps of 1, the same bounds ConfigManager.clamp enforces on gridSize, so clamp
        // never changes a slider value on save. The Open Editor button passes the YACL screen it
        // receives as the editor's parent, while the command path passes null. generateScreen
        // turns the finished config into a screen whose parent is the argument given to create.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43470("Totem Hand Pop"))
                .save(ConfigManager::save)

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Main"))
                        .tooltip(class_2561.method_43470("Hand based pop placement."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("General"))
                                .description(OptionDescription.of(class_2561.method_43470("Moves the vanilla totem pop to the hand side that popped.")))

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Mod Toggle"))
                                        .description(OptionDescription.of(class_2561.method_43470("Turns Totem Hand Pop on or off.")))
                                        .binding(
                                                true,
                                                () -> cfg.enabled,
                                                (v) -> cfg.enabled = v
                                        )
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())

                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Swap Mainhand With Offhand"))
                                        .description(OptionDescription.of(class_2561.method_43470("Mainhand uses the left position and offhand uses the right position.")))
                                        .binding(
                                                false,
                                                () -> cfg.swapHands,
                                                (v) -> cfg.swapHands = v
                                        )
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())
                                .build())
                        .build())

                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43470("Editor"))
                        .tooltip(class_2561.method_43470("Position and grid settings."))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Position Editor"))
                                .description(OptionDescription.of(class_2561.method_43470("Drag boxes to move pop positions. Drag box corners to resize.")))
                                .option(ButtonOption.createBuilder()
                                        .name(class_2561.method_43470("Open Editor"))
                                        .description(OptionDescription.of(class_2561.method_43470("Open the draggable pop position editor.")))
                                        .action((screen, option) -> class_310.method_1551().method_1507(TotemPositionEditorBase.create(screen)))
                                        .build())

                                .option(ButtonOption.createBuilder()
                                        .name(class_2561.method_43470("Reset Positions"))
                                        .description(OptionDescription.of(class_2561.method_43470("Returns both pop positions and sizes to default.")))
                                        .action((screen, option) -> ConfigManager.resetPositions())
                                        .build())
                                .build())

                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43470("Grid"))
                                .description(OptionDescription.of(class_2561.method_43470("Controls the editor grid.")))
                                .option(Option.<Boolean>createBuilder()
                                        .name(class_2561.method_43470("Grid Toggle"))
                                        .description(OptionDescription.of(class_2561.method_43470("Shows the editor grid.")))
                                        .binding(
                                                true,
                                                () -> cfg.editorGridEnabled,
                                                (v) -> cfg.editorGridEnabled = v
                                        )
                                        .controller(TickBoxControllerBuilder::create)
                                        .build())

                                .option(Option.<Integer>createBuilder()
                                        .name(class_2561.method_43470("Grid Scale"))
                                        .description(OptionDescription.of(class_2561.method_43470("Spacing between grid lines.")))
                                        .binding(
                                                16,
                                                () -> cfg.gridSize,
                                                (v) -> cfg.gridSize = v
                                        )
                                        .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                                .range(4, 80)
                                                .step(1))
                                        .build())
                                .build())
                        .build())
                .build()
                .generateScreen(parent);
    }
}
