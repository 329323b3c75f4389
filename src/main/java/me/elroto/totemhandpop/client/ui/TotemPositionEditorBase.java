/*
 * Provides an interactive screen for placing and sizing two square preview boxes, one for the main
 * hand and one for the offhand, whose positions and scales are written into ConfigManager.config.
 * On first init the state is read from the config, falling back to TotemPopController's default
 * boxes, and afterwards it lives only in this object's fields. Done or closing the screen saves
 * it, and Cancel drops it. Subclasses forward their mouse events to the protected handle methods,
 * which turn a left press into a move or corner-resize drag, and a scroll into a rescale. Every
 * change path clamps the boxes to the screen, and render clamps again each frame.
 */
package me.elroto.totemhandpop.client.ui;

import me.elroto.totemhandpop.client.TotemPopController;
import me.elroto.totemhandpop.client.VersionUtil;
import me.elroto.totemhandpop.client.config.ConfigManager;
import me.elroto.totemhandpop.client.config.TotemHandPopConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Keeps each box's position as its top-left corner and its size as a scale multiplier, with
 * on-screen side round(16 × scale), and scale held within 1 to 7, so the side runs from 16 to 112
 * px.
 */
@Environment(EnvType.CLIENT)
public abstract class TotemPositionEditorBase extends class_437 {
    /**
     * Kind of drag started by the last left press, stored in dragAction.
     */
    private static final int ACTION_NONE = -1;
    private static final int ACTION_MOVE = 0;
    private static final int ACTION_RESIZE = 1;

    /**
     * Which corner a resize drag holds; the opposite corner stays fixed during the drag.
     */
    private static final int CORNER_NONE = -1;
    private static final int CORNER_TOP_LEFT = 0;
    private static final int CORNER_TOP_RIGHT = 1;
    private static final int CORNER_BOTTOM_RIGHT = 2;
    private static final int CORNER_BOTTOM_LEFT = 3;

    private final class_437 parent;
    private int mainX;
    private int mainY;
    private int offhandX;
    private int offhandY;
    private double mainScale;
    private double offhandScale;
    private boolean gridEnabled;
    private int gridSize;
    /**
     * Index 0 is the main-hand box and 1 the offhand box throughout. selected stays set after
     * release, so the box remains highlighted, while dragIndex is -1 whenever no drag is running.
     */
    private int selected = 0;
    private int dragIndex = -1;
    private int dragAction = ACTION_NONE;
    private int dragCorner = CORNER_NONE;
    /**
     * Offset from the box's top-left corner to the press point, so a moved box keeps the grab
     * point under the cursor instead of jumping its corner to it.
     */
    private int dragDx;
    private int dragDy;
    /**
     * Geometry captured at the press that starts a resize; resize works from this snapshot, not
     * from the box as it changes during the drag.
     */
    private int resizeStartX;
    private int resizeStartY;
    private int resizeStartSize;
    /**
     * Y of the two hint lines, moved down when the grid controls take a second row.
     */
    private int messageY = 36;
    /**
     * Set once the screen is left by Cancel or by saving, so a later saveAndExit call writes
     * nothing.
     */
    private boolean closing;
    private boolean loaded;

    protected TotemPositionEditorBase(class_437 parent) {
        super(class_2561.method_43470("Totem Hand Pop Editor"));
        this.parent = parent;
    }

    // Creates the editor for the running game's mouse API: the class_11909 click from 1.21.9 on.
    public static class_437 create(class_437 parent) {
        return VersionUtil.minecraftAtLeast(1, 21, 9) ? new TotemPositionEditorScreenModern(parent) : new TotemPositionEditorScreenLegacy(parent);
    }

    @Override
    protected void method_25426() {
        // The config is read at the first init only, so a later init (the window resized) keeps the
        // unsaved edits.
        if (!loaded) {
            loaded = true;
            TotemHandPopConfig cfg = ConfigManager.config;
            TotemPopController.PopBox main = TotemPopController.getMainBox(field_22789, field_22790);
            TotemPopController.PopBox offhand = TotemPopController.getOffhandBox(field_22789, field_22790);

            // Scales outside 1 to 7 and grid sizes outside 4 to 80 are pulled into range; null
            // coordinates fall back to the controller's default box for this screen size.
            mainScale = class_3532.method_15350(cfg.mainScale, 1.0D, 7.0D);
            offhandScale = class_3532.method_15350(cfg.offhandScale, 1.0D, 7.0D);
            mainX = cfg.mainX != null ? cfg.mainX : main.x;
            mainY = cfg.mainY != null ? cfg.mainY : main.y;
            offhandX = cfg.offhandX != null ? cfg.offhandX : offhand.x;
            offhandY = cfg.offhandY != null ? cfg.offhandY : offhand.y;
            gridEnabled = cfg.editorGridEnabled;
            gridSize = class_3532.method_15340(cfg.gridSize, 4, 80);
        }
        // Runs on every init, so boxes loaded or edited at a larger size stay on screen after the
        // window shrinks.
        clampAllBoxes();

        int gap = 8;
        // Both action buttons share half the width less margins, limited to 30 to 72 px, and are
        // centred as a pair.
        int actionWidth = Math.max(30, Math.min(72, (field_22789 - 24) / 2));
        int actionTotal = actionWidth * 2 + gap;
        int actionX = Math.max(8, (field_22789 - actionTotal) / 2);
        int actionEnd = actionX + actionTotal;

        int gridButtonWidth = Math.max(30, Math.min(92, (field_22789 - 24) / 2));
        int sliderWidth = Math.max(20, Math.min(150, field_22789 - 16 - gridButtonWidth - gap));
        int gridEnd = 8 + gridButtonWidth + gap + sliderWidth;
        // Move the grid controls below the action buttons when the two rows would overlap
        int gridY = gridEnd + gap <= actionX || actionEnd + gap <= 8 ? 8 : 34;
        // For field_22789 854, actionX is 351 and gridEnd 258, so 266 ≤ 351 keeps the grid row at
        // y 8 with the hints at 36; at 320, actionX is 84, the test fails and the row drops to 34
        // with the hints at 62.
        messageY = gridY == 8 ? 36 : 62;

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> cancel())
                .method_46434(actionX, 8, actionWidth, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> saveAndExit())
                .method_46434(actionX + actionWidth + gap, 8, actionWidth, 20)
                .method_46431());
        // The label is rebuilt on each toggle; the new state reaches the config only with the rest
        // of the edits on save.
        method_37063(class_4185.method_46430(class_2561.method_43470(gridEnabled ? "Grid: ON" : "Grid: OFF"), b -> {
            gridEnabled = !gridEnabled;
            b.method_25355(class_2561.method_43470(gridEnabled ? "Grid: ON" : "Grid: OFF"));
        }).method_46434(8, gridY, gridButtonWidth, 20).method_46431());
        method_37063(new GridScaleSlider(8 + gridButtonWidth + gap, gridY, sliderWidth, 20));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xAA000000);
        if (gridEnabled) {
            drawGrid(context);
        }

        // Clamping here too keeps the boxes in bounds whatever path changed them since the last
        // frame.
        clampAllBoxes();
        // The offhand box is drawn second, so it shows over the main-hand box where they overlap,
        // matching the order hitTest uses.
        drawPreview(context, 0, mainX, mainY, mainScale, "Mainhand", selected == 0 || dragIndex == 0);
        drawPreview(context, 1, offhandX, offhandY, offhandScale, "Offhand", selected == 1 || dragIndex == 1);

        drawCenteredAdaptiveText(context, "Drag a box to move it. Drag a corner to resize the pop.", messageY, 0xFFFFFFFF);
        drawCenteredAdaptiveText(context, "Esc saves. Cancel is the only way out without saving.", messageY + 12, 0xFFBFBFBF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Only the left button starts a drag. A press within 10 px of a corner starts a resize
     * anchored on the opposite corner; anywhere else in the padded box area starts a move. Returns
     * false when no box was hit.
     */
    protected boolean handleMouseClicked(double clickX, double clickY, int button) {
        if (button == 0) {
            int mouseX = (int) clickX;
            int mouseY = (int) clickY;
            int hit = hitTest(mouseX, mouseY);
            if (hit >= 0) {
                selected = hit;
                dragIndex = hit;
                dragCorner = cornerHitTest(hit, mouseX, mouseY);
                if (dragCorner >= 0) {
                    dragAction = ACTION_RESIZE;
                    resizeStartX = xFor(hit);
                    resizeStartY = yFor(hit);
                    resizeStartSize = sizeFor(hit);
                } else {
                    dragAction = ACTION_MOVE;
                    dragDx = mouseX - xFor(hit);
                    dragDy = mouseY - yFor(hit);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ends any left-button drag but always returns false, leaving the event unclaimed.
     */
    protected boolean handleMouseReleased(int button) {
        if (button == 0) {
            dragIndex = -1;
            dragAction = ACTION_NONE;
            dragCorner = CORNER_NONE;
        }
        return false;
    }

    /**
     * Moves use the absolute cursor position minus the grab offset; offsetX and offsetY are not
     * used.
     */
    protected boolean handleMouseDragged(double mouseX, double mouseY, int button, double offsetX, double offsetY) {
        if (dragIndex >= 0 && button == 0) {
            if (dragAction == ACTION_RESIZE) {
                resize(dragIndex, dragCorner, (int) mouseX, (int) mouseY);
                return true;
            }
            if (dragAction == ACTION_MOVE) {
                int size = sizeFor(dragIndex);
                int nx = (int) mouseX - dragDx;
                int ny = (int) mouseY - dragDy;
                // Snapping rounds the top-left corner to the nearest grid multiple: with gridSize
                // 10, a raw x of 37 becomes 40, and 34 becomes 30.
                if (gridEnabled) {
                    int grid = Math.max(4, gridSize);
                    nx = Math.round(nx / (float) grid) * grid;
                    ny = Math.round(ny / (float) grid) * grid;
                }
                // Math.max(0, …) keeps the upper bound from going negative when the box is larger
                // than the screen.
                setPosition(dragIndex, clamp(nx, 0, Math.max(0, field_22789 - size)), clamp(ny, 0, Math.max(0, field_22790 - size)));
                return true;
            }
        }
        return false;
    }

    /**
     * Any scroll over a box rescales it by 0.12 per unit of verticalAmount, with no button needed;
     * horizontalAmount is ignored.
     */
    protected boolean handleMouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int hit = hitTest((int) mouseX, (int) mouseY);
        if (hit >= 0) {
            selected = hit;
            setScale(hit, scaleFor(hit) + verticalAmount * 0.12D);
            return true;
        }
        return false;
    }

    /**
     * Closing the screen, for example by Esc as the hint says, saves the edits rather than
     * discarding them.
     */
    @Override
    public void method_25419() {
        saveAndExit();
    }

    /**
     * Leaves without writing the config; setting closing blocks any later saveAndExit call.
     */
    private void cancel() {
        closing = true;
        class_310.method_1551().method_1507(parent);
    }

    private void saveAndExit() {
        if (closing) {
            return;
        }
        closing = true;
        // Final clamp so the saved coordinates fit the current screen.
        clampAllBoxes();
        TotemHandPopConfig cfg = ConfigManager.config;
        cfg.mainX = mainX;
        cfg.mainY = mainY;
        cfg.offhandX = offhandX;
        cfg.offhandY = offhandY;
        cfg.mainScale = mainScale;
        cfg.offhandScale = offhandScale;
        cfg.editorGridEnabled = gridEnabled;
        cfg.gridSize = gridSize;
        ConfigManager.save();
        class_310.method_1551().method_1507(parent);
    }

    private void drawGrid(class_332 context) {
        int grid = Math.max(4, gridSize);
        int color = 0x22FFFFFF;
        // One-pixel lines every gridSize pixels starting at 0, matching the multiples used for
        // snapping.
        for (int x = 0; x < field_22789; x += grid) {
            context.method_25294(x, 0, x + 1, field_22790, color);
        }
        for (int y = 0; y < field_22790; y += grid) {
            context.method_25294(0, y, field_22789, y + 1, color);
        }
    }

    private void drawPreview(class_332 context, int index, int x, int y, double scale, String label, boolean active) {
        // Same size formula as sizeFor.
        int size = Math.max(16, (int) Math.round(16.0D * scale));
        int boxColor = active ? 0xE6FFFFFF : 0x8AFFFFFF;
        int fillColor = active ? 0x2200AAFF : 0x15000000;
        context.method_25294(x - 4, y - 4, x + size + 4, y + size + 4, fillColor);
        TotemPopController.drawBox(context, x, y, size, boxColor);
        TotemPopController.drawPreviewTotem(context, x, y, size, 85, true);
        TotemPopController.drawCornerHandles(context, x, y, size, active ? 0xFFFFFFFF : 0xAAFFFFFF);

        class_327 tr = class_310.method_1551().field_1772;
        String text = label + " " + String.format("%.2fx", scale);
        // Centres the label under the box but clamps its centre so the text stays 2 px inside both
        // screen edges; the outer Math.max keeps the range valid on a screen narrower than the
        // text.
        int labelX = clamp(x + size / 2, tr.method_1727(text) / 2 + 2, Math.max(tr.method_1727(text) / 2 + 2, field_22789 - tr.method_1727(text) / 2 - 2));
        // The label sits 8 px below the box and is held at least 10 px above the bottom edge.
        int labelY = clamp(y + size + 8, 0, Math.max(0, field_22790 - 10));
        context.method_27534(tr, class_2561.method_43470(text), labelX, labelY, active ? 0xFFFFFFFF : 0xFFBFBFBF);
    }

    private void drawCenteredAdaptiveText(class_332 context, String text, int y, int color) {
        class_327 tr = class_310.method_1551().field_1772;
        int maxWidth = Math.max(20, field_22789 - 16);
        String rendered = text;
        // Text wider than the screen less 16 px is replaced by method_27523's result for the width
        // left after the dots, with "..." appended; the 20 px floors keep a usable width on very
        // narrow screens.
        if (tr.method_1727(rendered) > maxWidth) {
            rendered = tr.method_27523(text, Math.max(20, maxWidth - tr.method_1727("..."))) + "...";
        }
        context.method_27534(tr, class_2561.method_43470(rendered), field_22789 / 2, y, color);
    }

    /**
     * Returns the index of the box whose area, padded by 6 px on each side, contains the point, or
     * -1. The offhand box is tested first, so it wins where the two overlap.
     */
    private int hitTest(int mouseX, int mouseY) {
        for (int i = 1; i >= 0; i--) {
            int x = xFor(i);
            int y = yFor(i);
            int size = sizeFor(i);
            if (mouseX >= x - 6 && mouseX <= x + size + 6 && mouseY >= y - 6 && mouseY <= y + size + 6) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each corner counts as a 20 px square around it. Corners are tested clockwise from top-left,
     * so on a 16 px box, where neighbouring squares overlap, the earlier corner wins.
     */
    private int cornerHitTest(int index, int mouseX, int mouseY) {
        int x = xFor(index);
        int y = yFor(index);
        int size = sizeFor(index);
        int radius = 10;
        if (inside(mouseX, mouseY, x, y, radius)) return CORNER_TOP_LEFT;
        if (inside(mouseX, mouseY, x + size, y, radius)) return CORNER_TOP_RIGHT;
        if (inside(mouseX, mouseY, x + size, y + size, radius)) return CORNER_BOTTOM_RIGHT;
        if (inside(mouseX, mouseY, x, y + size, radius)) return CORNER_BOTTOM_LEFT;
        return CORNER_NONE;
    }

    private boolean inside(int mouseX, int mouseY, int x, int y, int radius) {
        return mouseX >= x - radius && mouseX <= x + radius && mouseY >= y - radius && mouseY <= y + radius;
    }

    /**
     * The corner opposite the dragged one stays fixed, and the side becomes the larger of the two
     * cursor distances from it, clamped and then snapped. Example: a 32 px box at 100,100 grabbed
     * top-left and dragged to 90,95 gives max(42, 37) = 42, so the box becomes 42 px at 90,90 with
     * scale 2.625.
     */
    private void resize(int index, int corner, int mouseX, int mouseY) {
        int minSize = 16;
        // 112 is 16 × 7, the largest side the scale range allows; the shorter screen side can
        // lower it further.
        int maxSize = Math.max(minSize, Math.min(112, Math.min(field_22789, field_22790)));
        int x = resizeStartX;
        int y = resizeStartY;
        int right = resizeStartX + resizeStartSize;
        int bottom = resizeStartY + resizeStartSize;
        int size;

        if (corner == CORNER_TOP_LEFT) {
            size = Math.max(right - mouseX, bottom - mouseY);
            size = snapSize(clamp(size, minSize, maxSize));
            x = right - size;
            y = bottom - size;
        } else if (corner == CORNER_TOP_RIGHT) {
            size = Math.max(mouseX - resizeStartX, bottom - mouseY);
            size = snapSize(clamp(size, minSize, maxSize));
            y = bottom - size;
        } else if (corner == CORNER_BOTTOM_LEFT) {
            size = Math.max(right - mouseX, mouseY - resizeStartY);
            size = snapSize(clamp(size, minSize, maxSize));
            x = right - size;
        } else {
            size = Math.max(mouseX - resizeStartX, mouseY - resizeStartY);
            size = snapSize(clamp(size, minSize, maxSize));
        }

        x = clamp(x, 0, Math.max(0, field_22789 - size));
        y = clamp(y, 0, Math.max(0, field_22790 - size));
        // Scale is the side divided by 16, so sizeFor reproduces the same side after rounding;
        // setRaw clamps the position again.
        setRaw(index, x, y, size / 16.0D);
    }

    /**
     * With the grid on, the side rounds to the nearest grid multiple and is re-clamped to the same
     * bounds, since rounding can land below 16 or above the maximum.
     */
    private int snapSize(int size) {
        if (!gridEnabled) {
            return size;
        }
        int grid = Math.max(4, gridSize);
        return clamp(Math.round(size / (float) grid) * grid, 16, Math.max(16, Math.min(112, Math.min(field_22789, field_22790))));
    }

    private int xFor(int index) {
        return index == 0 ? mainX : offhandX;
    }

    private int yFor(int index) {
        return index == 0 ? mainY : offhandY;
    }

    private double scaleFor(int index) {
        return index == 0 ? mainScale : offhandScale;
    }

    private int sizeFor(int index) {
        return Math.max(16, (int) Math.round(16.0D * scaleFor(index)));
    }

    /**
     * Stores the values as given; callers clamp before calling.
     */
    private void setPosition(int index, int x, int y) {
        if (index == 0) {
            mainX = x;
            mainY = y;
        } else {
            offhandX = x;
            offhandY = y;
        }
    }

    private void setRaw(int index, int x, int y, double scale) {
        if (index == 0) {
            mainScale = class_3532.method_15350(scale, 1.0D, 7.0D);
            int size = sizeFor(0);
            mainX = clamp(x, 0, Math.max(0, field_22789 - size));
            mainY = clamp(y, 0, Math.max(0, field_22790 - size));
        } else {
            offhandScale = class_3532.method_15350(scale, 1.0D, 7.0D);
            int size = sizeFor(1);
            offhandX = clamp(x, 0, Math.max(0, field_22789 - size));
            offhandY = clamp(y, 0, Math.max(0, field_22790 - size));
        }
    }

    /**
     * Rescales around the box's centre: at scale 2.0 (32 px), one scroll unit up gives 2.12, or 34
     * px, and x moves by 16 - 17 = -1. The new position is then kept on screen.
     */
    private void setScale(int index, double scale) {
        double next = class_3532.method_15350(scale, 1.0D, 7.0D);
        int oldSize = sizeFor(index);
        if (index == 0) {
            mainScale = next;
            int newSize = sizeFor(index);
            mainX = clamp(mainX + oldSize / 2 - newSize / 2, 0, Math.max(0, field_22789 - newSize));
            mainY = clamp(mainY + oldSize / 2 - newSize / 2, 0, Math.max(0, field_22790 - newSize));
        } else {
            offhandScale = next;
            int newSize = sizeFor(index);
            offhandX = clamp(offhandX + oldSize / 2 - newSize / 2, 0, Math.max(0, field_22789 - newSize));
            offhandY = clamp(offhandY + oldSize / 2 - newSize / 2, 0, Math.max(0, field_22790 - newSize));
        }
    }

    /**
     * Scales are not changed here, so a box larger than the screen is pinned at 0,0.
     */
    private void clampAllBoxes() {
        int mainSize = sizeFor(0);
        int offhandSize = sizeFor(1);
        mainX = clamp(mainX, 0, Math.max(0, field_22789 - mainSize));
        mainY = clamp(mainY, 0, Math.max(0, field_22790 - mainSize));
        offhandX = clamp(offhandX, 0, Math.max(0, field_22789 - offhandSize));
        offhandY = clamp(offhandY, 0, Math.max(0, field_22790 - offhandSize));
    }

    /**
     * Returns min whenever value is below it, even if min exceeds max; callers wrap max in
     * Math.max to avoid that case.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Slider whose 0 to 1 value maps linearly onto grid sizes 4 to 80; it writes straight into the
     * outer gridSize.
     */
    private final class GridScaleSlider extends class_357 {
        private GridScaleSlider(int x, int y, int width, int height) {
            // The initial value comes from the current grid size: gridSize 42 starts the slider at
            // 0.5.
            super(x, y, width, height, class_2561.method_43473(), (gridSize - 4) / 76.0D);
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("Grid Scale: " + gridSize));
        }

        @Override
        protected void method_25344() {
            // Maps the value back with rounding: 0.5 gives 4 + 38 = 42, and the clamp keeps the 4
            // to 80 range.
            gridSize = class_3532.method_15340(4 + (int) Math.round(field_22753 * 76.0D), 4, 80);
            method_25346();
        }
    }
}
