// Stand-in for Minecraft's InGameOverlayRenderer (class_4603): places the floating item in view space
// while one shows; nothing is drawn.
package net.minecraft;

public class class_4603 {
    public void method_70939(class_4587 matrices, float tickDelta, class_11659 queue) {
        if (class_310.method_1551().field_1773.floatingItemTimeLeft <= 0) return;
        matrices.method_46416(0.0f, 0.0f, -1.0f);
        matrices.method_22905(0.5f, 0.5f, 0.5f);
    }
}
