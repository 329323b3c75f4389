// Small working replacement for YACL's config screen: a widget for each option of every category and
// group, then "Save Changes", which applies the pending values and runs the save function. Esc goes
// back to the parent.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    private final YetAnotherConfigLib config;
    private final class_437 parent;
    private final List<Option<?>> options = new ArrayList<>();

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
        for (ConfigCategory category : config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    option.loadPendingValue();
                    options.add(option);
                }
            }
        }
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = 8;
        for (Option<?> option : options) {
            method_37063(option.createWidget(this, x, y, 200));
            y += 24;
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Save Changes"), b -> {
            options.forEach(Option::applyValue);
            config.saveFunction().run();
        }).method_46434(x, y, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
