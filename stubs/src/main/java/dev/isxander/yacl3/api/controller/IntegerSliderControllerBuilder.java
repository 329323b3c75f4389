// Small working replacement for YACL's IntegerSliderControllerBuilder: a slider that moves the option's
// pending value within its range by its step.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private final Option<Integer> option;
    private int min;
    private int max;
    private int step = 1;

    private IntegerSliderControllerBuilder(Option<Integer> option) {
        this.option = option;
    }

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder(option);
    }

    public IntegerSliderControllerBuilder range(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(int step) {
        this.step = step;
        return this;
    }

    /**
     * Unlike YACL, where a controller builder's build() takes no arguments and gives a Controller,
     * this stub builds the slider widget itself at the given position.
     */
    @Override
    public class_339 build(int x, int y, int width) {
        return new class_357(x, y, width, 20, class_2561.method_43473(), (option.pendingValue() - min) / (double) (max - min)) {
            {
                method_25346();
            }

            @Override
            protected void method_25346() {
                method_25355(class_2561.method_43470(option.name().getString() + ": " + option.pendingValue()));
            }

            @Override
            protected void method_25344() {
                option.requestSet(min + (int) Math.round(field_22753 * (max - min) / step) * step);
            }
        };
    }
}
