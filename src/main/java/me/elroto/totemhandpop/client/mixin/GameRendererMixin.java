/*
 * Calls TotemPopController.onVanillaFloatingItem with the stack at the very start of
 * class_757.method_3189, before any vanilla code in that method runs, whichever caller triggers
 * it.
 */
package me.elroto.totemhandpop.client.mixin;

import me.elroto.totemhandpop.client.TotemPopController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {


    /**
     * The hook only observes and never cancels, so the vanilla method body still runs in full.
     */
    @Inject(method = "method_3189", at = @At("HEAD"))
    private void totemhandpop$showFloatingItem(class_1799 floatingItem, CallbackInfo ci) {
        TotemPopController.onVanillaFloatingItem(floatingItem);
    }

}
