// Stand-in for Minecraft's Items (class_1802): the totem of undying, which protects from death.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8288 = new class_1792(class_9334.field_54274);
}
