// Stand-in for Minecraft's EntityStatusS2CPacket (class_2663): status 35 is a totem pop.
package net.minecraft;

public class class_2663 {
    private final int entityId;
    private final byte status;

    public class_2663(class_1297 entity, byte status) {
        this.entityId = entity.id;
        this.status = status;
    }

    public byte method_11470() {
        return status;
    }

    public class_1297 method_11469(class_638 world) {
        return world.method_8469(entityId);
    }
}
