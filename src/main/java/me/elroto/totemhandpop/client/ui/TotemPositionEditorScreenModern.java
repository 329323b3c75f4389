/*
 * Editor screen variant whose mouse callbacks receive class_11909 objects. Each callback unpacks
 * comp_4798 and comp_4799 as coordinates and method_74245 as the button, then passes them to the
 * base class handle* methods. It falls back to the superclass when the event is unhandled.
 */
package me.elroto.totemhandpop.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TotemPositionEditorScreenModern extends TotemPositionEditorBase {
    public TotemPositionEditorScreenModern(class_437 parent) {
        super(parent);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (handleMouseClicked(click.comp_4798(), click.comp_4799(), click.method_74245())) {
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // The release is always passed to handleMouseReleased first and then always to the
        // superclass. The return value comes only from the superclass.
        handleMouseReleased(click.method_74245());
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // The superclass receives the drag only when handleMouseDragged returns false, so a
        // handled drag never reaches child widgets.
        if (handleMouseDragged(click.comp_4798(), click.comp_4799(), click.method_74245(), offsetX, offsetY)) {
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (handleMouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
}
