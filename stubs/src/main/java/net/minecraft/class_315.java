// Stand-in for Minecraft's GameOptions (class_315): the HUD-hidden flag (F1) and the FOV option.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
