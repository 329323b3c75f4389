package me.elroto.totemhandpop.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/*
 * Stores the saved mod settings like enabled state, swap behavior, grid settings, and saved pop positions.
 */
@Environment(EnvType.CLIENT)
public class TotemHandPopConfig {

    // True if the mod should do anything at all.
    public boolean enabled = true;
    // If true, the custom popup screen corners also swap between main hand and offhand.
    public boolean swapHands = false;
    // These null values mean that no custom position has been saved yet.
    public Integer mainX = null;
    // These null values mean that no custom position has been saved yet.
    public Integer mainY = null;
    // These null values mean that no custom position has been saved yet.
    public Integer offhandX = null;
    // These null values mean that no custom position has been saved yet.
    public Integer offhandY = null;
    // These save the pop size for the main hand and offhand boxes.
    public double mainScale = 4.0;
    // These save the pop size for the main hand and offhand boxes.
    public double offhandScale = 4.0;

    // Turns the square pattern inside the position editor on or off.
    public boolean editorGridEnabled = true;
    // How large each square in the position editor grid is.
    public int gridSize = 16;
}
