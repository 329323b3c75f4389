/*
 * Lets Mod Menu open the settings screen by handing it TotemHandPopConfigScreen.create, which
 * receives Mod Menu's current screen as its parent.
 */
package me.elroto.totemhandpop.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/*
 * Exposes the settings screen to Mod Menu.
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TotemHandPopConfigScreen::create;
    }
}
