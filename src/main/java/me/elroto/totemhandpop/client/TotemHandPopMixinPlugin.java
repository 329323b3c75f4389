package me.elroto.totemhandpop.client;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies each version-bound mixin only to the game versions that have its target method: the
 * GameRenderer floating item up to 1.21.5, the overlay without the render queue from 1.21.6 to
 * 1.21.8, and the queued overlay from 1.21.9.
 */
public class TotemHandPopMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName.endsWith(".GameRendererFloatingItemMixin")) return VersionUtil.minecraftAtMost(1, 21, 5);
        if (mixinClassName.endsWith(".InGameOverlayRendererLegacyMixin")) return VersionUtil.minecraftBetween(1, 21, 6, 1, 21, 8);
        if (mixinClassName.endsWith(".InGameOverlayRendererQueuedMixin")) return VersionUtil.minecraftAtLeast(1, 21, 9);
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
