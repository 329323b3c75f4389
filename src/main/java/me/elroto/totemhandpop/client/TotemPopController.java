/*
 * Finds which hand a death protector popped from and moves the vanilla floating-item animation
 * into that hand's on-screen box. Each client tick stores an inventory snapshot. When the status
 * packet or the floating item arrives, a PendingPop keeps the previous and current snapshots, and
 * later ticks compare them with fresh ones until one hand shows a lost protector or a guess is
 * forced after RESOLVE_TICKS. Render hooks then ask for a translation and scale, which stay null
 * outside the active window so vanilla values are kept. All state is static and shared between the
 * tick and render callbacks.
 */
package me.elroto.totemhandpop.client;

import me.elroto.totemhandpop.client.config.ConfigManager;
import me.elroto.totemhandpop.client.config.TotemHandPopConfig;
import me.elroto.totemhandpop.client.mixin.GameRendererAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_10799;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;
import net.minecraft.class_2663;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class TotemPopController {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final class_2960 PREVIEW_TOTEM_TEXTURE = class_2960.method_60656("textures/item/totem_of_undying.png");
    private static final class_2960 PREVIEW_GRAY_TOTEM_TEXTURE = class_2960.method_60655("totemhandpop", "textures/gui/totem_gray.png");
    /**
     * Base length in ticks of the box's active window; onVanillaFloatingItem adds a margin of 3 to
     * it.
     */
    private static final int VANILLA_TIMER = 40;
    private static final int HOTBAR_SIZE = 9;
    /**
     * Ticks a pending pop may wait for an inventory change that identifies the hand before
     * guessHand decides.
     */
    private static final int RESOLVE_TICKS = 8;

    /**
     * Hand whose box the floating animation uses; it starts as the main hand and keeps its last
     * value after a pop ends.
     */
    private static class_1268 floatingHand = class_1268.field_5808;
    private static PendingPop pendingPop;
    /**
     * Snapshot from the end of the previous tick; the empty snapshot has selected slot -1, which
     * isReal rejects.
     */
    private static InventorySnapshot lastSnapshot = InventorySnapshot.empty();
    /**
     * Incremented on every tick, including ticks with no world, and every deadline here is
     * compared against it.
     */
    private static int clientTick;
    /**
     * Last tick on which the box replaces vanilla values; clearRuntime sets it to 0, which turns
     * the box off.
     */
    private static int floatingActiveUntilTick;
    /**
     * Partial tick handed to the FOV lookup, stored by beginFloatingItemRender before translations
     * are computed.
     */
    private static float currentRenderTickDelta;

    private TotemPopController() {
    }

    /**
     * Runs on an entity status packet before vanilla handles it; only status 35 aimed at the local
     * player starts a pending pop.
     */
    public static void beforeVanillaTotemPop(class_2663 packet) {
        TotemHandPopConfig cfg = ConfigManager.config;
        if (cfg == null || !cfg.enabled) return;
        if (packet.method_11470() != 35) return;
        if (CLIENT.field_1687 == null || CLIENT.field_1724 == null) return;

        class_1297 entity = packet.method_11469(CLIENT.field_1687);
        // Compared by identity, so pops of other entities are ignored.
        if (entity != CLIENT.field_1724) return;

        // Keep the last tick's inventory and the current one so the hand that lost a protector can be found later.
        InventorySnapshot before = lastSnapshot.isReal() ? lastSnapshot : captureSnapshot();
        // When no real last snapshot exists, before and status are both taken now and usually
        // match, so resolveDrop returns null and the guess decides.
        InventorySnapshot status = captureSnapshot();
        pendingPop = new PendingPop(clientTick, before, status);
        class_1268 immediate = resolveDrop(before, status);
        // A difference seen right away wins; otherwise guessHand gets the current snapshot as both
        // its status and now arguments.
        floatingHand = immediate != null ? immediate : guessHand(before, status, status);
    }

    /**
     * Called when vanilla shows a floating item; a disabled mod or a stack that is not a protector
     * turns the box off so the vanilla animation is left alone.
     */
    public static void onVanillaFloatingItem(class_1799 stack) {
        TotemHandPopConfig cfg = ConfigManager.config;
        if (cfg == null || !cfg.enabled || !isDeathProtector(stack)) {
            floatingActiveUntilTick = 0;
            return;
        }

        // Covers a floating item that arrives with no pending pop, building one the same way
        // beforeVanillaTotemPop does.
        if (pendingPop == null && CLIENT.field_1724 != null) {
            InventorySnapshot before = lastSnapshot.isReal() ? lastSnapshot : captureSnapshot();
            InventorySnapshot status = captureSnapshot();
            pendingPop = new PendingPop(clientTick, before, status);
            class_1268 immediate = resolveDrop(before, status);
            floatingHand = immediate != null ? immediate : guessHand(before, status, status);
        }

        // Example: at clientTick 100 the box stays active through tick 143.
        floatingActiveUntilTick = clientTick + VANILLA_TIMER + 3;
    }

    public static void beginFloatingItemRender(float tickDelta) {
        currentRenderTickDelta = tickDelta;
    }

    public static void tick() {
        clientTick++;
        if (CLIENT.field_1724 == null || CLIENT.field_1687 == null) {
            clearRuntime();
            // The empty snapshot means no real previous state exists, so the next pop captures
            // fresh state instead.
            lastSnapshot = InventorySnapshot.empty();
            return;
        }

        TotemHandPopConfig cfg = ConfigManager.config;
        if (cfg == null || !cfg.enabled) {
            clearRuntime();
            // Snapshots continue while disabled, so a pop right after enabling still has a
            // previous tick to compare against.
            lastSnapshot = captureSnapshot();
            return;
        }

        if (pendingPop != null) {
            int age = clientTick - pendingPop.createdTick;
            // Once the pop is RESOLVE_TICKS old, fallback makes resolveHand always return a hand
            // and the pending pop ends; e.g. created at tick 10, tick 18 forces the guess.
            class_1268 resolved = resolveHand(pendingPop, age >= RESOLVE_TICKS);
            if (resolved != null) {
                floatingHand = resolved;
                pendingPop = null;
            }
        }
        // After the window passes, an unresolved pending pop is dropped and floatingHand keeps its
        // earlier value.
        if (clientTick > floatingActiveUntilTick) {
            pendingPop = null;
        }

        lastSnapshot = captureSnapshot();
    }

    /**
     * Maps the box centre from scaled pixels to normalized coordinates in -1..1, then to
     * view-space offsets at the vanilla depth using the vertical field of view and an aspect
     * ratio; returns null when the box is not active.
     */
    public static float[] getVanillaFloatingTranslation(float vanillaZ) {
        float[] center = getFloatingBoxCenter();
        if (center == null) return null;

        class_1041 window = CLIENT.method_22683();
        int scaledWidth = Math.max(1, window.method_4486());
        int scaledHeight = Math.max(1, window.method_4502());

        // Example: centre x 480 on a 960-wide screen gives 0; y is flipped, so the top edge gives
        // 1 and the bottom -1.
        float normalizedX = center[0] / scaledWidth * 2f - 1f;
        float normalizedY = 1f - center[1] / scaledHeight * 2f;

        float fov = getCurrentFov();
        // The aspect uses a different pair of window dimensions than the scaled ones, with the
        // divisor at least 1.
        float aspect = (float) window.method_4489() / Math.max(1, window.method_4506());
        // The depth is made positive and at least 0.05, so the half extents never collapse to
        // zero.
        float distance = Math.max(0.05f, class_3532.method_15379(vanillaZ));
        // Half the view height at that depth is tan(fov/2) times distance, e.g. 70 degrees at
        // distance 2 gives about 1.40.
        float halfHeight = (float) Math.tan(Math.toRadians(fov) * 0.5d) * distance;
        float halfWidth = halfHeight * aspect;

        return new float[]{normalizedX * halfWidth, normalizedY * halfHeight};
    }

    /**
     * Returns 0.80 times the box size over 64, so a 64-pixel box gives 0.80 and a 128-pixel box
     * 1.60; null while the box is inactive.
     */
    public static Float getVanillaFloatingScale() {
        TotemHandPopConfig cfg = ConfigManager.config;
        if (!showsFloatingBox(cfg)) return null;
        class_1041 window = CLIENT.method_22683();
        PopBox box = boxFor(floatingHand, cfg, window.method_4486(), window.method_4502());
        return 0.80f * (box.size / 64f);
    }

    public static float[] getVanillaFloatingScreenTranslation(float vanillaX, float vanillaY, float vanillaZ) {
        // The GameRenderer path translates in scaled screen pixels, so the box centre is used as it
        // is and the vanilla z is kept.
        float[] center = getFloatingBoxCenter();
        return center == null ? null : new float[]{center[0], center[1], vanillaZ};
    }

    public static Float getVanillaFloatingScaleFactor() {
        // The GameRenderer path multiplies its own scale: a 64-pixel box gives 1.0, a 32-pixel box 0.5.
        Float scale = getVanillaFloatingScale();
        return scale == null ? null : scale / 0.80f;
    }

    /**
     * Whether the popping hand's box replaces the vanilla values: mod on, in a world, HUD shown and
     * the pop still showing.
     */
    private static boolean showsFloatingBox(TotemHandPopConfig cfg) {
        return cfg != null && cfg.enabled && CLIENT.field_1724 != null && CLIENT.field_1687 != null
                && !CLIENT.field_1690.field_1842 && clientTick <= floatingActiveUntilTick;
    }

    /**
     * The centre of the popping hand's box in scaled screen pixels, or null while the vanilla
     * values stay.
     */
    private static float[] getFloatingBoxCenter() {
        TotemHandPopConfig cfg = ConfigManager.config;
        if (!showsFloatingBox(cfg)) return null;

        class_1041 window = CLIENT.method_22683();
        int scaledWidth = Math.max(1, window.method_4486());
        int scaledHeight = Math.max(1, window.method_4502());

        PopBox box = boxFor(floatingHand, cfg, scaledWidth, scaledHeight);
        // Each centre coordinate is held between half a box and the screen size minus half a box,
        // so the whole box stays on screen.
        float centerX = class_3532.method_15363(box.x + box.size * 0.5f, box.size * 0.5f, scaledWidth - box.size * 0.5f);
        float centerY = class_3532.method_15363(box.y + box.size * 0.5f, box.size * 0.5f, scaledHeight - box.size * 0.5f);
        return new float[]{centerX, centerY};
    }

    /**
     * The size is 16 pixels times the scale, rounded and at least 16, so scale 4 (also used when
     * there is no config) gives 64. Saved coordinates win over the defaults, and the result is
     * clamped so the box fits on screen.
     */
    public static PopBox getMainBox(int screenWidth, int screenHeight) {
        TotemHandPopConfig cfg = ConfigManager.config;
        double scale = cfg != null ? cfg.mainScale : 4.0;
        int size = Math.max(16, (int) Math.round(16.0 * scale));
        int x = cfg != null && cfg.mainX != null ? cfg.mainX : defaultMainX(screenWidth, size);
        int y = cfg != null && cfg.mainY != null ? cfg.mainY : defaultY(screenHeight, size);
        return new PopBox(clamp(x, 0, Math.max(0, screenWidth - size)), clamp(y, 0, Math.max(0, screenHeight - size)), size, scale);
    }

    /**
     * Same as getMainBox, but with the offhand scale, the saved offhand position and a default x
     * measured from the left edge.
     */
    public static PopBox getOffhandBox(int screenWidth, int screenHeight) {
        TotemHandPopConfig cfg = ConfigManager.config;
        double scale = cfg != null ? cfg.offhandScale : 4.0;
        int size = Math.max(16, (int) Math.round(16.0 * scale));
        int x = cfg != null && cfg.offhandX != null ? cfg.offhandX : defaultOffhandX(screenWidth, size);
        int y = cfg != null && cfg.offhandY != null ? cfg.offhandY : defaultY(screenHeight, size);
        return new PopBox(clamp(x, 0, Math.max(0, screenWidth - size)), clamp(y, 0, Math.max(0, screenHeight - size)), size, scale);
    }

    /**
     * Alpha is clamped to 0..255 and placed in the top byte of a white tint, e.g. 128 gives
     * 0x80FFFFFF; the whole 16x16 texture is stretched to size by size.
     */
    public static void drawPreviewTotem(class_332 context, int x, int y, int size, int alpha, boolean grayscale) {
        int clampedAlpha = class_3532.method_15340(alpha, 0, 255);
        int color = (clampedAlpha << 24) | 0xFFFFFF;
        class_2960 texture = grayscale ? PREVIEW_GRAY_TOTEM_TEXTURE : PREVIEW_TOTEM_TEXTURE;
        context.method_25293(class_10799.field_56883, texture, x, y, 0.0f, 0.0f, size, size, 16, 16, 16, 16, color);
    }

    /**
     * Draws a one-pixel outline just outside the box, as top, bottom, left and right strips, so
     * the size-by-size area inside stays uncovered.
     */
    public static void drawBox(class_332 context, int x, int y, int size, int color) {
        context.method_25294(x - 1, y - 1, x + size + 1, y, color);
        context.method_25294(x - 1, y + size, x + size + 1, y + size + 1, color);
        context.method_25294(x - 1, y - 1, x, y + size + 1, color);
        context.method_25294(x + size, y - 1, x + size + 1, y + size + 1, color);
    }

    /**
     * Draws a 7-pixel square centred on each corner: handle/2 gives 3 pixels on each side, and the
     * +1 on the far edges adds the corner pixel.
     */
    public static void drawCornerHandles(class_332 context, int x, int y, int size, int color) {
        int handle = 6;
        context.method_25294(x - handle / 2, y - handle / 2, x + handle / 2 + 1, y + handle / 2 + 1, color);
        context.method_25294(x + size - handle / 2, y - handle / 2, x + size + handle / 2 + 1, y + handle / 2 + 1, color);
        context.method_25294(x - handle / 2, y + size - handle / 2, x + handle / 2 + 1, y + size + handle / 2 + 1, color);
        context.method_25294(x + size - handle / 2, y + size - handle / 2, x + size + handle / 2 + 1, y + size + handle / 2 + 1, color);
    }

    /**
     * Leaves floatingHand as it is, so the next pop starts from the last hand used.
     */
    private static void clearRuntime() {
        pendingPop = null;
        floatingActiveUntilTick = 0;
    }

    /**
     * Returns null while neither comparison settles the hand and fallback is off, so the pending
     * pop waits for a later tick.
     */
    private static class_1268 resolveHand(PendingPop pending, boolean fallback) {
        InventorySnapshot now = captureSnapshot();

        // First compare against the snapshot taken before the pop.
        class_1268 resolved = resolveDrop(pending.before, now);
        if (resolved != null) return resolved;

        // Then compare against the snapshot taken when the pop arrived.
        resolved = resolveDrop(pending.status, now);
        if (resolved != null) return resolved;

        if (!fallback) return null;

        // If we still cannot compare cleanly after a few ticks, keep the best guess available.
        return guessHand(pending.before, pending.status, now);
    }

    /**
     * Compares protector counts in the selected slot, the whole hotbar and the offhand. A drop on
     * the main-hand side alone gives the main hand, and a drop in the offhand alone gives the
     * offhand. When both dropped, the larger drop wins and ties go to the main hand; e.g. hotbar 2
     * to 1 and offhand 1 to 0 gives the main hand.
     */
    private static class_1268 resolveDrop(InventorySnapshot before, InventorySnapshot after) {
        if (before == null || after == null) return null;

        // Reads the slot that was selected before, so switching slots after the pop does not hide
        // the drop.
        int selectedDrop = protectorCount(before.getSelectedStack()) - protectorCount(after.getHotbarStack(before.selectedSlot));
        int mainDrop = before.hotbarProtectorCount - after.hotbarProtectorCount;
        int offhandDrop = before.offhandProtectorCount - after.offhandProtectorCount;

        if (selectedDrop > 0 && offhandDrop <= 0) return class_1268.field_5808;
        if (mainDrop > 0 && offhandDrop <= 0) return class_1268.field_5808;
        if (offhandDrop > 0 && mainDrop <= 0) return class_1268.field_5810;
        if (mainDrop > 0 && offhandDrop > 0) return mainDrop >= offhandDrop ? class_1268.field_5808 : class_1268.field_5810;
        // Reached when nothing dropped or counts only rose.
        return null;
    }

    /**
     * Never returns null: a protector in any snapshot's selected slot, then anywhere in the
     * hotbar, picks the main hand, then the offhand; with no protectors at all the main hand is
     * the default.
     */
    private static class_1268 guessHand(InventorySnapshot before, InventorySnapshot status, InventorySnapshot now) {
        // A protector in the selected hotbar slot points to a main-hand pop.
        if (before.hasSelectedProtector() || status.hasSelectedProtector() || now.hasSelectedProtector()) {
            return class_1268.field_5808;
        }

        boolean hotbarPossible = before.hotbarProtectorCount > 0 || status.hotbarProtectorCount > 0 || now.hotbarProtectorCount > 0;
        boolean offhandPossible = before.offhandProtectorCount > 0 || status.offhandProtectorCount > 0 || now.offhandProtectorCount > 0;
        if (hotbarPossible) return class_1268.field_5808;
        if (offhandPossible) return class_1268.field_5810;
        return class_1268.field_5808;
    }

    /**
     * Pop awaiting resolution, holding its creation tick for the timeout, the previous tick's
     * snapshot and the snapshot taken when the pop arrived.
     */
    private static final class PendingPop {
        private final int createdTick;
        private final InventorySnapshot before;
        private final InventorySnapshot status;

        private PendingPop(int createdTick, InventorySnapshot before, InventorySnapshot status) {
            this.createdTick = createdTick;
            this.before = before;
            this.status = status;
        }
    }

    /**
     * Nine hotbar stacks, the offhand stack and the selected slot, with both protector totals
     * computed once in the constructor.
     */
    private static final class InventorySnapshot {
        private final class_1799[] hotbar;
        private final class_1799 offhand;
        private final int selectedSlot;
        private final int hotbarProtectorCount;
        private final int offhandProtectorCount;

        private InventorySnapshot(class_1799[] hotbar, class_1799 offhand, int selectedSlot) {
            this.hotbar = hotbar;
            this.offhand = offhand;
            this.selectedSlot = selectedSlot;
            int hotbarCount = 0;
            // Each protector adds its stack count, so two single protectors in the hotbar total 2.
            for (class_1799 stack : hotbar) hotbarCount += protectorCount(stack);
            this.hotbarProtectorCount = hotbarCount;
            this.offhandProtectorCount = protectorCount(offhand);
        }

        private static InventorySnapshot empty() {
            class_1799[] hotbar = new class_1799[HOTBAR_SIZE];
            for (int i = 0; i < hotbar.length; i++) hotbar[i] = class_1799.field_8037;
            // Selected slot -1 marks the snapshot as not real; getHotbarStack turns that slot into
            // the empty stack.
            return new InventorySnapshot(hotbar, class_1799.field_8037, -1);
        }

        private boolean isReal() {
            return selectedSlot >= 0;
        }

        private class_1799 getSelectedStack() {
            return getHotbarStack(selectedSlot);
        }

        private class_1799 getHotbarStack(int slot) {
            // Out-of-range slots, including -1, and null entries give the empty stack, so their
            // counts read as 0.
            if (slot < 0 || slot >= hotbar.length) return class_1799.field_8037;
            class_1799 stack = hotbar[slot];
            return stack == null ? class_1799.field_8037 : stack;
        }

        private boolean hasSelectedProtector() {
            return isDeathProtector(getSelectedStack());
        }
    }

    /**
     * Builds a snapshot from the first nine main-inventory stacks and the offhand, each passed
     * through method_7972; slots beyond the list size and nulls become the empty stack.
     */
    private static InventorySnapshot captureSnapshot() {
        if (CLIENT.field_1724 == null) return InventorySnapshot.empty();

        class_1661 inventory = CLIENT.field_1724.method_31548();
        class_2371<class_1799> mainStacks = inventory.method_67533();
        class_1799[] hotbar = new class_1799[HOTBAR_SIZE];
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            class_1799 stack = i < mainStacks.size() ? mainStacks.get(i) : class_1799.field_8037;
            hotbar[i] = stack == null ? class_1799.field_8037 : stack.method_7972();
        }

        class_1799 offhand = CLIENT.field_1724.method_6079();
        int selectedSlot = inventory.method_67532();
        return new InventorySnapshot(hotbar, offhand == null ? class_1799.field_8037 : offhand.method_7972(), selectedSlot);
    }

    private static boolean isDeathProtector(class_1799 stack) {
        // Null and empty stacks are never protectors; otherwise either the component check or the
        // item check is enough.
        return stack != null && !stack.method_7960() && (stack.method_57826(class_9334.field_54274) || stack.method_31574(class_1802.field_8288));
    }

    private static int protectorCount(class_1799 stack) {
        // A protector counts as at least 1 even when its stack count reads lower.
        return isDeathProtector(stack) ? Math.max(1, stack.method_7947()) : 0;
    }

    /**
     * swapHands exchanges the two boxes, so a main-hand pop is drawn in the offhand box and the
     * reverse.
     */
    private static PopBox boxFor(class_1268 hand, TotemHandPopConfig cfg, int screenWidth, int screenHeight) {
        if (hand == class_1268.field_5808) {
            return cfg.swapHands ? getOffhandBox(screenWidth, screenHeight) : getMainBox(screenWidth, screenHeight);
        }
        return cfg.swapHands ? getMainBox(screenWidth, screenHeight) : getOffhandBox(screenWidth, screenHeight);
    }

    /**
     * Prefers the renderer's FOV for the stored partial tick through the accessor, accepting only
     * finite values between 1 and 179 degrees; a throw or an out-of-range value falls back to the
     * FOV option and then to 70.
     */
    private static float getCurrentFov() {
        try {
            float fov = ((GameRendererAccessor) CLIENT.field_1773).totemhandpop$invokeGetFov(CLIENT.field_1773.method_19418(), currentRenderTickDelta, false);
            if (Float.isFinite(fov) && fov > 1f && fov < 179f) return fov;
        } catch (Throwable ignored) {
        }
        if (CLIENT.field_1690 != null && CLIENT.field_1690.method_41808() != null && CLIENT.field_1690.method_41808().method_41753() != null) {
            return CLIENT.field_1690.method_41808().method_41753().floatValue();
        }
        return 70f;
    }

    private static int defaultMainX(int screenWidth, int size) {
        // Centered one ninth of the screen width in from the right edge.
        return Math.max(8, screenWidth - (screenWidth / HOTBAR_SIZE) - size / 2);
    }

    private static int defaultOffhandX(int screenWidth, int size) {
        // Mirror of the main default: one ninth of the width in from the left and at least 8; e.g.
        // width 900 and size 64 give 68 here and 768 for the main box.
        return Math.max(8, (screenWidth / HOTBAR_SIZE) - size / 2);
    }

    private static int defaultY(int screenHeight, int size) {
        // The centre sits at 58% of the height and the box at least 8 from the top; e.g. height
        // 500 and size 64 give 290 - 32 = 258.
        return Math.max(8, (int) Math.round(screenHeight * 0.58) - size / 2);
    }

    /**
     * Callers pass a max of at least min (0), so the result lies in min..max.
     */
    private static int clamp(int value, int min, int max) {
        if (value < min) return min;
        return Math.min(value, max);
    }

    /**
     * Square in scaled screen pixels: top-left x and y, side length and the scale it was built
     * from.
     */
    public static final class PopBox {
        public final int x;
        public final int y;
        public final int size;
        public final double scale;

        public PopBox(int x, int y, int size, double scale) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.scale = scale;
        }
    }
}
