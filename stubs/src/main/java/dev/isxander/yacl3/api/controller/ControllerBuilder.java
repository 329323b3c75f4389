// Small working replacement for YACL's ControllerBuilder: makes the widget that edits an option.
package dev.isxander.yacl3.api.controller;

import net.minecraft.class_339;

public interface ControllerBuilder<T> {
    class_339 build(int x, int y, int width);
}
