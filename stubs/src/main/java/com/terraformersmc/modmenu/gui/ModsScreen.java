// Stand-in for Mod Menu's mod list: a "Configure" button for each `modmenu` entrypoint opens that mod's
// config screen, with this screen as its parent.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    @Override
    protected void method_25426() {
        int y = 40;
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Configure"),
                    b -> class_310.method_1551().method_1507(api.getModConfigScreenFactory().create(this))).method_46434(10, y, 100, 20).method_46431());
            y += 24;
        }
    }
}
