/*
 * Changes how vanilla draws the floating item in class_4603.method_70939. A HEAD hook passes
 * tickDelta to TotemPopController first. After that, the arguments of the method_46416 and
 * method_22905 calls on class_4587 are replaced with the controller's values whenever those values
 * are non-null.
 */
package me.elroto.totemhandpop.client.mixin;

import me.elroto.totemhandpop.client.TotemPopController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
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
public class InGameOverlayRendererMixin {


    @Inject(method = "method_70939(Lnet/minecraft/class_4587;FLnet/minecraft/class_11659;)V", at = @At("HEAD"))
    private void totemhandpop$beginFloatingItemRender(class_4587 matrices, float tickDelta, class_11659 queue, CallbackInfo ci) {
        // Runs before both @ModifyArgs handlers below in the same call, so the controller has this
        // frame's tickDelta before it is asked for a translation or a scale.
        TotemPopController.beginFloatingItemRender(tickDelta);
    }

    @ModifyArgs(
            method = "method_70939(Lnet/minecraft/class_4587;FLnet/minecraft/class_11659;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V")
    )
    private void totemhandpop$moveFloatingItem(Args args) {
        // The third argument, z, is passed to the controller so it can see vanilla's value, but z
        // itself is never replaced.
        Float z = args.get(2);
        float[] translation = TotemPopController.getVanillaFloatingTranslation(z);

        // A null result keeps vanilla's x and y; otherwise elements 0 and 1 of the array replace
        // them.
        if (translation == null) return;

        args.set(0, translation[0]);
        args.set(1, translation[1]);
    }

    @ModifyArgs(
            method = "method_70939(Lnet/minecraft/class_4587;FLnet/minecraft/class_11659;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V")
    )
    private void totemhandpop$scaleFloatingItem(Args args) {
        Float scale = TotemPopController.getVanillaFloatingScale();

        if (scale == null) return;

        // The single value goes to all three arguments, so the scale is the same on every axis.
        args.set(0, scale);
        args.set(1, scale);
        args.set(2, scale);
    }

}
