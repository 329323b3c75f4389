// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): nothing is rendered.
package net.minecraft;

public class class_11659 {
}
