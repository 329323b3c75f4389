// Stand-in for Minecraft's Window (class_1041): a 1920x1080 framebuffer at GUI scale 4.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }

    public int method_4489() {
        return 1920;
    }

    public int method_4506() {
        return 1080;
    }
}
