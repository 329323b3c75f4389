// Stand-in for Fabric Loader's launcher: reads the mods' fabric.mod.json, applies their mixins with
// sponge-mixin through a transforming class loader, then starts the stand-in game in that loader.
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        ClassLoader parent = Launcher.class.getClassLoader();
        for (String config : FabricLoader.getInstance().readMods(parent)) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService.enterDefaultPhase();
        TransformingClassLoader loader = new TransformingClassLoader(parent, StandInMixinService.createTransformer());
        StandInMixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
