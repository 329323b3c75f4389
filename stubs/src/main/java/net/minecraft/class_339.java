// Stand-in for Minecraft's ClickableWidget (class_339): a labelled rectangle that a left click inside
// activates.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * There is no active or visible flag here, whereas Minecraft's widget takes no hover or click
     * while it is inactive or hidden.
     */
    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        onClick(click.comp_4798());
        return true;
    }

    protected abstract void onClick(double mouseX);
}
