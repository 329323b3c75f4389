// Small working replacement for YACL's ButtonOption: a button that runs its action with the config
// screen and itself; it holds no value.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public final class ButtonOption implements Option<Void> {
    private final class_2561 name;
    private final BiConsumer<YACLScreen, ButtonOption> action;

    private ButtonOption(class_2561 name, BiConsumer<YACLScreen, ButtonOption> action) {
        this.name = name;
        this.action = action;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public class_2561 name() {
        return name;
    }

    @Override
    public class_339 createWidget(YACLScreen screen, int x, int y, int width) {
        return class_4185.method_46430(name(), b -> action.accept(screen, this)).method_46434(x, y, width, 20).method_46431();
    }

    public static final class Builder {
        private class_2561 name;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The description is dropped here, while YACL's builder keeps it to show beside the
         * option.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new ButtonOption(name, action);
        }
    }
}
