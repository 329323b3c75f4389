/*
 * Checks which version-bound mixins TotemHandPopMixinPlugin allows for several game versions,
 * loading the plugin in a new class loader for each version so each call reads its own
 * fabric.gameVersion. GameRendererMixin has no version rule and is expected for every version.
 */
package me.elroto.totemhandpop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MixinPluginTest {
    private static final String MIXINS = "me.elroto.totemhandpop.client.mixin.";

    /** Which version-bound mixins the plugin applies for a game version, read by VersionUtil as the loader reports it. */
    private static List<String> mixinsFor(String gameVersion) throws Exception {
        List<URL> urls = new ArrayList<>();
        // The platform loader is the parent, so the mod's classes are loaded again from these
        // entries rather than shared with this class.
        for (String entry : StandInGame.classPath().split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        // Set before the plugin class is loaded, so the version is in place when it is first read.
        System.setProperty("fabric.gameVersion", gameVersion);
        try (URLClassLoader game = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            Object plugin = game.loadClass("me.elroto.totemhandpop.client.TotemHandPopMixinPlugin").getConstructor().newInstance();
            List<String> applied = new ArrayList<>();
            for (String mixin : new String[] {"GameRendererFloatingItemMixin", "InGameOverlayRendererLegacyMixin", "InGameOverlayRendererQueuedMixin", "GameRendererMixin"}) {
                // Reflection is needed because the plugin's class comes from the other loader; the
                // target class name is passed, but only the mixin name decides the result.
                Object apply = plugin.getClass().getMethod("shouldApplyMixin", String.class, String.class).invoke(plugin, "net.minecraft.class_757", MIXINS + mixin);
                if ((Boolean) apply) applied.add(mixin);
            }
            return applied;
        } finally {
            // Cleared in finally so a failed call cannot leave the version set for later calls.
            System.clearProperty("fabric.gameVersion");
        }
    }

    @Test
    void eachVersionGetsTheMixinsItsTargetsExistIn() throws Exception {
        // 1.21.11 falls in the queued range from 1.21.9 only when the patch is compared as a
        // number, since as text it would sort first.
        assertEquals(List.of("InGameOverlayRendererQueuedMixin", "GameRendererMixin"), mixinsFor("1.21.11"));
        assertEquals(List.of("InGameOverlayRendererQueuedMixin", "GameRendererMixin"), mixinsFor("1.21.9"));
        assertEquals(List.of("InGameOverlayRendererLegacyMixin", "GameRendererMixin"), mixinsFor("1.21.8"));
        assertEquals(List.of("InGameOverlayRendererLegacyMixin", "GameRendererMixin"), mixinsFor("1.21.6"));
        assertEquals(List.of("GameRendererFloatingItemMixin", "GameRendererMixin"), mixinsFor("1.21.5"));
        // A missing patch reads as 0, and a pre-release suffix ends the number.
        assertEquals(List.of("GameRendererFloatingItemMixin", "GameRendererMixin"), mixinsFor("1.21"));
        assertEquals(List.of("GameRendererFloatingItemMixin", "GameRendererMixin"), mixinsFor("1.21-pre1"));
    }
}
