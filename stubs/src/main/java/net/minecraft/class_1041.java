// Stand-in for Minecraft's Window (class_1041): a 1920x1080 framebuffer at GUI scale 4, until the stand-in
// game's `resize` line gives it another scaled size.
package net.minecraft;

public class class_1041 {
    public int scaledWidth = 480;
    public int scaledHeight = 270;

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }

    public int method_4489() {
        return scaledWidth * 4;
    }

    public int method_4506() {
        return scaledHeight * 4;
    }
}
