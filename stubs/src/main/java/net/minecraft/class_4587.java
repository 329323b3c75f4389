// Stand-in for Minecraft's MatrixStack (class_4587): keeps the translation and scale it was given.
package net.minecraft;

public class class_4587 {
    public float[] translation;
    public float[] scale;

    public void method_46416(float x, float y, float z) {
        translation = new float[] {x, y, z};
    }

    public void method_22905(float x, float y, float z) {
        scale = new float[] {x, y, z};
    }
}
