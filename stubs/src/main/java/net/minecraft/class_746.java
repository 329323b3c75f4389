// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player and its inventory.
package net.minecraft;

public class class_746 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_746(int id) {
        super(id);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.method_67533().get(inventory.selectedSlot);
    }

    public class_1799 method_6079() {
        return inventory.offhand;
    }
}
