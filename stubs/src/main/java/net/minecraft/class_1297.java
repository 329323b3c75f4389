// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

public class class_1297 {
    public final int id;

    public class_1297(int id) {
        this.id = id;
    }
}
