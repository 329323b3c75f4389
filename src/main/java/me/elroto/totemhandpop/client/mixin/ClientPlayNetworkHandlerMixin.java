/*
 * Hooks packet handling in method_11148 on class_634 so that TotemPopController receives the
 * class_2663 packet just before vanilla calls class_757.method_3189 with an item stack.
 */
package me.elroto.totemhandpop.client.mixin;

import me.elroto.totemhandpop.client.TotemPopController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2663;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {


    /**
     * The hook sits right before that call, so for calls made from this handler,
     * beforeVanillaTotemPop runs ahead of GameRendererMixin's HEAD hook on method_3189.
     */
    @Inject(
            method = "method_11148",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_757;method_3189(Lnet/minecraft/class_1799;)V"
            )
    )
    private void totemhandpop$beforeVanillaTotemPop(class_2663 packet, CallbackInfo ci) {
        TotemPopController.beforeVanillaTotemPop(packet);
    }

}
