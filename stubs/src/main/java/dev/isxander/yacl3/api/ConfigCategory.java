// Small working replacement for YACL's ConfigCategory: a list of option groups.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public final class ConfigCategory {
    private final List<OptionGroup> groups;

    private ConfigCategory(List<OptionGroup> groups) {
        this.groups = groups;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List<OptionGroup> groups() {
        return groups;
    }

    public static final class Builder {
        private final List<OptionGroup> groups = new ArrayList<>();

        /**
         * Name and tooltip are ignored here, while YACL keeps both and shows the name on the
         * category's tab.
         */
        public Builder name(class_2561 name) {
            return this;
        }

        public Builder tooltip(class_2561... tooltip) {
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public ConfigCategory build() {
            return new ConfigCategory(groups);
        }
    }
}
