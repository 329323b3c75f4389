// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): a totem pop of the local player shows
// the totem as the floating item.
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_11148(class_2663 packet) {
        class_1297 entity = packet.method_11469(client.field_1687);
        if (packet.method_11470() == 35 && entity != null && entity == client.field_1724) {
            class_1799 main = client.field_1724.method_6047();
            class_1799 totem = main.method_57826(class_9334.field_54274) ? main : client.field_1724.method_6079();
            client.field_1773.method_3189(totem.method_57826(class_9334.field_54274) ? totem.method_7972() : new class_1799(class_1802.field_8288, 1));
        }
    }
}
