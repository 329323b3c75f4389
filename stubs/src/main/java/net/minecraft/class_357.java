// Stand-in for Minecraft's SliderWidget (class_357): a click or drag sets its value (0..1) from the
// position within its width, then applies it and updates its label.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected void onClick(double mouseX) {
        field_22753 = class_3532.method_15350((mouseX - x) / width, 0.0D, 1.0D);
        method_25344();
        method_25346();
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        onClick(click.comp_4798());
        return true;
    }
}
