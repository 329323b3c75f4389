// Small working replacement for YACL's OptionDescription (the stand-in screen shows no descriptions).
package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

public final class OptionDescription {
    private OptionDescription() {
    }

    public static OptionDescription of(class_2561... description) {
        return new OptionDescription();
    }
}
