/*
 * Exposes class_757's method_3196 as an interface method that takes a class_4184, a float and a
 * boolean and returns a float; callers cast a class_757 instance to this interface to call it.
 */
package me.elroto.totemhandpop.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererAccessor {
    @Invoker("method_3196")
    public abstract float totemhandpop$invokeGetFov(class_4184 camera, float tickDelta, boolean changingFov);

}
