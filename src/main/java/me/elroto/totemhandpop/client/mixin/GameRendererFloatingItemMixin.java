/*
 * Hooks the client render method method_3171 on class_757 so that TotemPopController can move and
 * rescale the floating item it draws. At the method's head the controller is told a render is
 * starting and given the partial tick. The arguments of the inner method_46416 and method_22905
 * calls are then rewritten. Each argument hook leaves its call untouched when the controller
 * returns null. remap = false makes Mixin use these names literally.
 */
package me.elroto.totemhandpop.client.mixin;

import me.elroto.totemhandpop.client.TotemPopController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererFloatingItemMixin {
    /**
     * Runs at HEAD, so it fires before either argument hook below in the same call of method_3171.
     */
    @Inject(method = "method_3171(Lnet/minecraft/class_332;F)V", at = @At("HEAD"), remap = false)
    private void totemhandpop$beginFloatingItemRender(class_332 context, float tickDelta, CallbackInfo ci) {
        TotemPopController.beginFloatingItemRender(tickDelta);
    }

    @ModifyArgs(
            method = "method_3171(Lnet/minecraft/class_332;F)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V"),
            remap = false
    )
    private void totemhandpop$moveFloatingItem(Args args) {
        // Passes all three original components to the controller, which returns a full replacement
        // or null. A non-null result must hold at least three values.
        Float x = args.get(0);
        Float y = args.get(1);
        Float z = args.get(2);
        float[] translation = TotemPopController.getVanillaFloatingScreenTranslation(x, y, z);
        if (translation == null) {
            return;
        }
        args.set(0, translation[0]);
        args.set(1, translation[1]);
        args.set(2, translation[2]);
    }

    @ModifyArgs(
            method = "method_3171(Lnet/minecraft/class_332;F)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"),
            remap = false
    )
    private void totemhandpop$scaleFloatingItem(Args args) {
        // The factor multiplies the original arguments instead of replacing them. For example, an
        // original 0.5 with a factor of 2 becomes 1.0 on every axis.
        Float scaleFactor = TotemPopController.getVanillaFloatingScaleFactor();
        if (scaleFactor == null) {
            return;
        }
        args.set(0, (Float) args.get(0) * scaleFactor);
        args.set(1, (Float) args.get(1) * scaleFactor);
        args.set(2, (Float) args.get(2) * scaleFactor);
    }
}
