/*
 * Client entry point that loads the config, registers the mod's client command and runs the
 * controller's tick at the end of every client tick.
 */
package me.elroto.totemhandpop.client;

import me.elroto.totemhandpop.client.commands.TotemHandPopCommand;
import me.elroto.totemhandpop.client.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class TotemHandPopClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loaded before any listener is registered, so the first tick run by the controller
        // already reads the loaded config.
        ConfigManager.load();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> TotemHandPopCommand.register(dispatcher));
        ClientTickEvents.END_CLIENT_TICK.register(client -> TotemPopController.tick());
    }
}
