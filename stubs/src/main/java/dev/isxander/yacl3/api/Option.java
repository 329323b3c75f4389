// Small working replacement for YACL's Option: a named value bound to a getter and setter, with a
// pending value that its controller's widget changes and that is applied on save.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_339;

public interface Option<T> {
    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    class_2561 name();

    class_339 createWidget(YACLScreen screen, int x, int y, int width);

    default T pendingValue() {
        return null;
    }

    default void requestSet(T value) {
    }

    /** Takes the pending value from the binding's getter. */
    default void loadPendingValue() {
    }

    /** Hands the pending value to the binding's setter. */
    default void applyValue() {
    }

    final class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        /**
         * The default value is dropped here, while YACL keeps it so the option can be reset to its
         * default.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        /**
         * A missing controller ends in a NullPointerException here, whereas YACL's build first
         * checks that name, binding and controller are set.
         */
        public Option<T> build() {
            Bound<T> option = new Bound<>(this);
            option.controller = controller.apply(option);
            return option;
        }

        private static final class Bound<T> implements Option<T> {
            private final class_2561 name;
            private final Supplier<T> getter;
            private final Consumer<T> setter;
            private ControllerBuilder<T> controller;
            private T pendingValue;

            private Bound(Builder<T> builder) {
                this.name = builder.name;
                this.getter = builder.getter;
                this.setter = builder.setter;
            }

            @Override
            public class_2561 name() {
                return name;
            }

            @Override
            public class_339 createWidget(YACLScreen screen, int x, int y, int width) {
                return controller.build(x, y, width);
            }

            @Override
            public T pendingValue() {
                return pendingValue;
            }

            @Override
            public void requestSet(T value) {
                pendingValue = value;
            }

            @Override
            public void loadPendingValue() {
                pendingValue = getter.get();
            }

            @Override
            public void applyValue() {
                setter.accept(pendingValue);
            }
        }
    }
}
