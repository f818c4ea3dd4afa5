/*
 * Re-reads a TOML config file from disk and copies its values into the ModConfigSpec.ConfigValue
 * objects reachable from a config class's static fields. A reflective walk first gathers those
 * values, descending into iterables and records. Each value is then looked up by its key path in
 * the loaded file and converted to its type. If the spec rejects it, the spec's correction
 * replaces it before it is set. Keys absent from the file leave the current value unchanged.
 */
package com.telvolia.tpx.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.RecordComponent;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TPXConfigReloader {
    private TPXConfigReloader() {
    }

    public static void reload(Path path, Class<?> configClass) {
        // sync() makes load() read the file on this thread; the try block closes the file config
        // after every value is applied.
        try (CommentedFileConfig configData = CommentedFileConfig.builder(path).sync().build()) {
            configData.load();

            Set<ModConfigSpec.ConfigValue<?>> values = new HashSet<>();
            // Identity comparison keeps equal-but-distinct objects apart and stops the walk on
            // cycles between containers or records.
            Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());

            collectStaticConfigValues(configClass, values, visited);

            values.forEach(value -> reloadValue(configData, value));
        }
    }

    private static void collectStaticConfigValues(Class<?> configClass, Set<ModConfigSpec.ConfigValue<?>> values, Set<Object> visited) {
        // getDeclaredFields covers only this class, not superclasses; instance fields are skipped
        // because get(null) needs a static field.
        for (Field field : configClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }

            try {
                field.setAccessible(true);
                collectConfigValues(field.get(null), values, visited);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private static void collectConfigValues(Object object, Set<ModConfigSpec.ConfigValue<?>> values, Set<Object> visited) {
        if (object == null || object instanceof String || object instanceof Number || object instanceof Boolean) {
            return;
        }

        // A ConfigValue is added before the visited check, so one reachable from several fields
        // still enters the set once.
        if (object instanceof ModConfigSpec.ConfigValue<?> value) {
            values.add(value);
            return;
        }

        if (!visited.add(object)) {
            return;
        }

        // Lists and sets are walked item by item; a Map is not Iterable, and other non-record
        // objects are ignored, so ConfigValues held there are not found.
        if (object instanceof Iterable<?> iterable) {
            for (Object item : iterable) {
                collectConfigValues(item, values, visited);
            }

            return;
        }

        Class<?> type = object.getClass();
        if (type.isRecord()) {
            collectRecordConfigValues(object, values, visited, type);
        }
    }

    private static void collectRecordConfigValues(Object object, Set<ModConfigSpec.ConfigValue<?>> values, Set<Object> visited, Class<?> type) {
        // A component whose accessor fails to invoke is skipped; the remaining components are
        // still walked.
        for (RecordComponent component : type.getRecordComponents()) {
            try {
                collectConfigValues(component.getAccessor().invoke(object), values, visited);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    private static void reloadValue(CommentedFileConfig configData, ModConfigSpec.ConfigValue<?> configValue) {
        List<String> path = configValue.getPath();

        Object loadedValue = getConfigValue(configData, path);

        if (loadedValue == null) return;

        Object convertedValue = convertValue(configValue, loadedValue);

        // If the converted value fails validation, correct() supplies the spec's replacement, so a
        // rejected value is never stored.
        if (!configValue.getSpec().test(convertedValue)) {
            convertedValue = configValue.getSpec().correct(convertedValue);
        }

        setValue(configValue, convertedValue);
    }

    /**
     * For a path such as [teleport, delay] this gets the teleport table, then delay from it. A
     * missing key, or an intermediate entry that is not a table, yields null.
     */
    private static Object getConfigValue(UnmodifiableConfig config, List<String> path) {
        Object current = config;
        for (String key : path) {
            if (!(current instanceof UnmodifiableConfig currentConfig)) {
                return null;
            }

            current = currentConfig.get(key);
            if (current == null) {
                return null;
            }
        }

        return current;
    }

    /**
     * Chooses the conversion by ConfigValue subtype; for example, a Long 5 read for an IntValue
     * becomes Integer 5. A String default forces String.valueOf, and anything else passes through
     * unchanged.
     */
    private static Object convertValue(ModConfigSpec.ConfigValue<?> configValue, Object loadedValue) {
        Object defaultValue = configValue.getDefault();

        if (configValue instanceof ModConfigSpec.BooleanValue) {
            return toBoolean(loadedValue, defaultValue);
        }

        if (configValue instanceof ModConfigSpec.IntValue) {
            return toInt(loadedValue, defaultValue);
        }

        if (configValue instanceof ModConfigSpec.DoubleValue) {
            return toDouble(loadedValue, defaultValue);
        }

        if (defaultValue instanceof String) {
            return String.valueOf(loadedValue);
        }

        return loadedValue;
    }

    private static Boolean toBoolean(Object value, Object defaultValue) {
        if (value instanceof Boolean bool) {
            return bool;
        }

        String text = String.valueOf(value);

        // Only true or false in any letter case parse; text such as yes gives the default, or
        // false when the default is not a Boolean.
        if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
            return Boolean.parseBoolean(text);
        }

        return defaultValue instanceof Boolean bool ? bool : false;
    }

    private static Integer toInt(Object value, Object defaultValue) {
        // intValue narrows, so 3.9 becomes 3; unparseable text gives the default, or 0.
        if (value instanceof Number number) {
            return number.intValue();
        }

        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return defaultValue instanceof Number number ? number.intValue() : 0;
        }
    }

    private static Double toDouble(Object value, Object defaultValue) {
        if (value instanceof Number number) {
            return number.doubleValue();
        }

        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return defaultValue instanceof Number number ? number.doubleValue() : 0D;
        }
    }

    /**
     * The raw type lets an Object reach set(), which ConfigValue<?> would refuse at compile time;
     * the call relies on convertValue having produced the matching type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void setValue(ModConfigSpec.ConfigValue configValue, Object value) {
        configValue.set(value);
    }
}
