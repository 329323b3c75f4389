// Stand-in for Minecraft's GameRenderer (class_757): the floating item shown after a totem pop, which
// lasts 40 ticks, and the FOV of the frame.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    public final class_4603 overlay = new class_4603();
    public class_1799 floatingItem = class_1799.field_8037;
    public int floatingItemTimeLeft;

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return client.field_1690.method_41808().method_41753();
    }

    public void method_3189(class_1799 floatingItem) {
        this.floatingItem = floatingItem;
        this.floatingItemTimeLeft = 40;
    }

    public void tick() {
        if (floatingItemTimeLeft > 0) floatingItemTimeLeft--;
    }
}
