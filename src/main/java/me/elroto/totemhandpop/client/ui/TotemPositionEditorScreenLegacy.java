/*
 * Editor screen variant that takes mouse input as raw coordinates plus an int button. Each input
 * is declared under both a readable name and an intermediary name, and both lead to one private
 * handler. Clicks and drags go first to child elements, called by reflection under both names. The
 * base class handle* methods run only when no child takes the event. A release always reaches both
 * the children and handleMouseReleased. Scrolling tries handleMouseScrolled before the superclass.
 */
package me.elroto.totemhandpop.client.ui;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TotemPositionEditorScreenLegacy extends TotemPositionEditorBase {
    public TotemPositionEditorScreenLegacy(class_437 parent) {
        super(parent);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return legacyMouseClicked(mouseX, mouseY, button);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return legacyMouseClicked(mouseX, mouseY, button);
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return legacyMouseReleased(mouseX, mouseY, button);
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return legacyMouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double offsetX, double offsetY) {
        return legacyMouseDragged(mouseX, mouseY, button, offsetX, offsetY);
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double offsetX, double offsetY) {
        return legacyMouseDragged(mouseX, mouseY, button, offsetX, offsetY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The superclass sees the scroll only when handleMouseScrolled returns false.
        if (handleMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private boolean legacyMouseClicked(double mouseX, double mouseY, int button) {
        // Children have priority; handleMouseClicked runs only if no child returned true.
        if (dispatchChildMouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return handleMouseClicked(mouseX, mouseY, button);
    }

    private boolean legacyMouseReleased(double mouseX, double mouseY, int button) {
        // Unlike click and drag, handleMouseReleased runs even when a child handled the release,
        // and the return value reflects only the children.
        boolean handled = dispatchChildMouseReleased(mouseX, mouseY, button);
        handleMouseReleased(button);
        // Only button 0 calls method_25398(false), matching the button-0 check where the click
        // path calls method_25398(true).
        if (button == 0) {
            method_25398(false);
        }
        return handled;
    }

    private boolean legacyMouseDragged(double mouseX, double mouseY, int button, double offsetX, double offsetY) {
        if (dispatchChildMouseDragged(mouseX, mouseY, button, offsetX, offsetY)) {
            return true;
        }
        return handleMouseDragged(mouseX, mouseY, button, offsetX, offsetY);
    }

    private boolean dispatchChildMouseClicked(double mouseX, double mouseY, int button) {
        // Children are tried in method_25396 order. The first one whose method_25405 accepts the
        // point and whose click returns true receives method_25395, and for button 0 also
        // method_25398(true).
        for (class_364 child : method_25396()) {
            if (!child.method_25405(mouseX, mouseY)) {
                continue;
            }
            if (!invokeBoolean(child, new String[] {"method_25402", "mouseClicked"}, new Class<?>[] {double.class, double.class, int.class}, mouseX, mouseY, button)) {
                continue;
            }
            method_25395(child);
            if (button == 0) {
                method_25398(true);
            }
            return true;
        }
        return false;
    }

    private boolean dispatchChildMouseReleased(double mouseX, double mouseY, int button) {
        // Resets method_25398 to false before forwarding to the focused element, so it is cleared
        // even when there is no focused element or it returns false. If that call is not handled,
        // the hit-tested children are tried next.
        if (button == 0 && method_25397()) {
            class_364 focused = method_25399();
            method_25398(false);
            if (focused != null && invokeBoolean(focused, new String[] {"method_25406", "mouseReleased"}, new Class<?>[] {double.class, double.class, int.class}, mouseX, mouseY, button)) {
                return true;
            }
        }

        for (class_364 child : method_25396()) {
            if (!child.method_25405(mouseX, mouseY)) {
                continue;
            }
            if (invokeBoolean(child, new String[] {"method_25406", "mouseReleased"}, new Class<?>[] {double.class, double.class, int.class}, mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    private boolean dispatchChildMouseDragged(double mouseX, double mouseY, int button, double offsetX, double offsetY) {
        class_364 focused = method_25399();
        // A drag is forwarded only to the focused element for button 0 while method_25397 is true.
        // Otherwise this returns false, so handleMouseDragged gets the event.
        if (focused == null || !method_25397() || button != 0) {
            return false;
        }
        return invokeBoolean(focused, new String[] {"method_25403", "mouseDragged"}, new Class<?>[] {double.class, double.class, int.class, double.class, double.class}, mouseX, mouseY, button, offsetX, offsetY);
    }

    // Tries each candidate method name reflectively; the first one returning a Boolean wins.
    private boolean invokeBoolean(Object target, String[] names, Class<?>[] types, Object... args) {
        for (String name : names) {
            try {
                // getMethod finds only public methods, inherited ones included. A missing method
                // or any exception from the call is swallowed and the next name is tried. A
                // non-Boolean result also moves on, and false is returned when no name succeeds.
                Method method = target.getClass().getMethod(name, types);
                Object value = method.invoke(target, args);
                if (value instanceof Boolean result) {
                    return result;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
