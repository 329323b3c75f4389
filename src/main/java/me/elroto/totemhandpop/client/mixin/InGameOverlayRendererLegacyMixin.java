/*
 * Applies the same three hooks to the two-argument method_70939(class_4587, float) of class_4603,
 * with literal names because remap = false. Only the original z is handed to the controller. Only
 * x and y are replaced, and z passes through unchanged. The scale call's three arguments are
 * overwritten with one value instead of being multiplied.
 */
package me.elroto.totemhandpop.client.mixin;

import me.elroto.totemhandpop.client.TotemPopController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public class InGameOverlayRendererLegacyMixin {
    @Inject(method = "method_70939(Lnet/minecraft/class_4587;F)V", at = @At("HEAD"), remap = false)
    private void totemhandpop$beginFloatingItemRender(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        TotemPopController.beginFloatingItemRender(tickDelta);
    }

    @ModifyArgs(
            method = "method_70939(Lnet/minecraft/class_4587;F)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V"),
            remap = false
    )
    private void totemhandpop$moveFloatingItem(Args args) {
        // The controller gets only z; translation[0] and translation[1] replace x and y, and the
        // third argument keeps its original value.
        Float z = args.get(2);
        float[] translation = TotemPopController.getVanillaFloatingTranslation(z);
        if (translation == null) {
            return;
        }
        args.set(0, translation[0]);
        args.set(1, translation[1]);
    }

    @ModifyArgs(
            method = "method_70939(Lnet/minecraft/class_4587;F)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"),
            remap = false
    )
    private void totemhandpop$scaleFloatingItem(Args args) {
        // Sets an absolute, uniform scale on all three axes, discarding the original arguments.
        Float scale = TotemPopController.getVanillaFloatingScale();
        if (scale == null) {
            return;
        }
        args.set(0, scale);
        args.set(1, scale);
        args.set(2, scale);
    }
}
