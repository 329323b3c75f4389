// Stand-in for Minecraft's RenderPipelines (class_10799): nothing is rendered.
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = new Object();
}
