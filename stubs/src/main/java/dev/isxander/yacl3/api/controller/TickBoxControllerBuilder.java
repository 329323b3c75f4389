// Small working replacement for YACL's TickBoxControllerBuilder: a button that shows and flips the
// option's pending value.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    private final Option<Boolean> option;

    private TickBoxControllerBuilder(Option<Boolean> option) {
        this.option = option;
    }

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder(option);
    }

    @Override
    public class_339 build(int x, int y, int width) {
        return class_4185.method_46430(label(), b -> {
            option.requestSet(!option.pendingValue());
            b.method_25355(label());
        }).method_46434(x, y, width, 20).method_46431();
    }

    private class_2561 label() {
        // The label spells ON or OFF here, where YACL's tick box draws a ticked or empty box.
        return class_2561.method_43470(option.name().getString() + ": " + (option.pendingValue() ? "ON" : "OFF"));
    }
}
