// Small working replacement for YACL's YetAnotherConfigLib: a titled set of categories with a save
// function, and the screen that edits them.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class YetAnotherConfigLib {
    private final class_2561 title;
    private final Runnable saveFunction;
    private final List<ConfigCategory> categories;

    private YetAnotherConfigLib(class_2561 title, Runnable saveFunction, List<ConfigCategory> categories) {
        this.title = title;
        this.saveFunction = saveFunction;
        this.categories = categories;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public class_2561 title() {
        return title;
    }

    public Runnable saveFunction() {
        return saveFunction;
    }

    public List<ConfigCategory> categories() {
        return categories;
    }

    public class_437 generateScreen(class_437 parent) {
        return new YACLScreen(this, parent);
    }

    public static final class Builder {
        private final List<ConfigCategory> categories = new ArrayList<>();
        private class_2561 title;
        private Runnable saveFunction;

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public Builder save(Runnable saveFunction) {
            this.saveFunction = saveFunction;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        /**
         * Builds with no title and no categories too, whereas YACL's build refuses a missing title
         * or an empty category list.
         */
        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(title, saveFunction, categories);
        }
    }
}
