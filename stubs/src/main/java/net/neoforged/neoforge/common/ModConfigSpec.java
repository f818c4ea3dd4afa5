// Stand-in for NeoForge's ModConfigSpec: a builder of named, commented config values
// (booleans, strings, ranged ints and doubles) grouped in sections. Values live in memory;
// ModContainer.registerConfig fills them from the TOML file and TPXConfigReloader sets them again.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Every value of this spec, in definition order.
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> usedPaths = new HashSet<>();
        private String pendingComment;

        public Builder push(String section) {
            currentPath.add(section);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        // The comment goes to the next defined value.
        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), new ValueSpec(Boolean.class, defaultValue, null, null, takeComment())));
        }

        public ConfigValue<String> define(String name, String defaultValue) {
            return add(new ConfigValue<>(path(name), new ValueSpec(String.class, defaultValue, null, null, takeComment())));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), new ValueSpec(Integer.class, defaultValue, min, max, takeComment())));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), new ValueSpec(Double.class, defaultValue, min, max, takeComment())));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed section: " + String.join(".", currentPath));
            }
            return new ModConfigSpec(List.copyOf(values));
        }

        /**
         * A name containing dots stays one key here; NeoForge splits names and pushed sections on
         * dots into nested keys.
         */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            if (!usedPaths.add(path)) {
                throw new IllegalArgumentException("Config value defined twice: " + String.join(".", path));
            }
            return List.copyOf(path);
        }

        private String takeComment() {
            String comment = pendingComment;
            pendingComment = null;
            return comment;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    // Type, range and comment of one value.
    public static class ValueSpec {
        private final Class<?> type;
        private final Object defaultValue;
        private final Number min;
        private final Number max;
        private final String comment;

        private ValueSpec(Class<?> type, Object defaultValue, Number min, Number max, String comment) {
            this.type = type;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        // True when the value has the right type and lies in the range (if there is one).
        public boolean test(Object value) {
            if (!type.isInstance(value)) {
                return false;
            }
            if (value instanceof Double number) {
                return number >= min.doubleValue() && number <= max.doubleValue();
            }
            if (value instanceof Integer number) {
                return number >= min.intValue() && number <= max.intValue();
            }
            return true;
        }

        // Numbers are clamped into the range; anything else that fails test() becomes the default.
        public Object correct(Object value) {
            if (test(value)) {
                return value;
            }
            if (type == Integer.class && value instanceof Number number) {
                long clamped = Math.max(min.longValue(), Math.min(max.longValue(), number.longValue()));
                return (int) clamped;
            }
            if (type == Double.class && value instanceof Number number && !Double.isNaN(number.doubleValue())) {
                return Math.max(min.doubleValue(), Math.min(max.doubleValue(), number.doubleValue()));
            }
            return defaultValue;
        }

        // The comment given with Builder.comment, or null.
        public String getComment() {
            return comment;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final ValueSpec spec;
        private volatile T value;

        @SuppressWarnings("unchecked")
        ConfigValue(List<String> path, ValueSpec spec) {
            this.path = path;
            this.spec = spec;
            this.value = (T) spec.defaultValue;
        }

        // Section names followed by the key.
        public List<String> getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        public T getDefault() {
            return (T) spec.defaultValue;
        }

        public ValueSpec getSpec() {
            return spec;
        }

        /**
         * Before any loading this returns the default, while NeoForge's get throws
         * IllegalStateException until the config is loaded.
         */
        public T get() {
            return value;
        }

        /**
         * Only this field changes; NeoForge's set also writes the value into the loaded config,
         * which its save() then writes to disk.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, ValueSpec spec) {
            super(path, spec);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, ValueSpec spec) {
            super(path, spec);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, ValueSpec spec) {
            super(path, spec);
        }
    }
}
