// Stand-in for Minecraft's PlayerInventory (class_1661): main slots (the first nine are the hotbar), the
// selected hotbar slot and the offhand.
package net.minecraft;

public class class_1661 {
    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    public int selectedSlot;
    public class_1799 offhand = class_1799.field_8037;

    public class_2371<class_1799> method_67533() {
        return main;
    }

    public int method_67532() {
        return selectedSlot;
    }
}
