/*
 * Builds a config spec with 1000 numbered sound slots in a sounds section. Each slot has an
 * enabled flag, a display name, a sound event id, a volume and a pitch. SOUND_SLOTS holds the
 * slots in order, so slot n sits at index n - 1, which is how SoundEffect reads them. Both fields
 * are set once in the static initializer, and the slot list cannot be modified afterwards.
 */
package com.telvolia.tpx.sound;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SoundsConfig {

    public static final ModConfigSpec SPEC;

    public static final List<SoundSlotConfig> SOUND_SLOTS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("sounds");

        List<SoundSlotConfig> soundSlots = new ArrayList<>();

        // Numbering starts at 1, so the keys run from sound_slot_1_* upward, and the count matches
        // the 1000 permission nodes per teleport type.
        for (int i = 1; i <= 1000; i++) {
            soundSlots.add(soundSlot(builder, i));
        }

        // An unmodifiable copy, so callers can read slots but cannot add, remove or reorder them,
        // and index n - 1 stays slot n.
        SOUND_SLOTS = List.copyOf(soundSlots);

        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Slots start disabled with a chime sound. Volume is held between 0 and 10 and pitch between
     * 0.1 and 2, both defaulting to 1.
     */
    private static SoundSlotConfig soundSlot(ModConfigSpec.Builder builder, int id) {
        return new SoundSlotConfig(
                boolValue(builder, "sound_slot_" + id + "_enabled", false,
                        "Enable sound slot " + id + "."),

                stringValue(builder, "sound_slot_" + id + "_name", "sound_" + id,
                        "Display name for sound slot " + id + "."),

                stringValue(builder, "sound_slot_" + id + "_sound", "minecraft:block.note_block.chime",
                        "Sound event ID for sound slot " + id + "."),

                doubleValue(builder, "sound_slot_" + id + "_volume", 1.0, 0.0, 10.0,
                        "Volume for sound slot " + id + "."),

                doubleValue(builder, "sound_slot_" + id + "_pitch", 1.0, 0.1, 2.0,
                        "Pitch for sound slot " + id + ".")
        );
    }

    private static ModConfigSpec.BooleanValue boolValue(
            ModConfigSpec.Builder builder,
            String name,
            boolean defaultValue,
            String comment
    ) {
        return builder.comment(comment).define(name, defaultValue);
    }

    private static ModConfigSpec.DoubleValue doubleValue(
            ModConfigSpec.Builder builder,
            String name,
            double defaultValue,
            double min,
            double max,
            String comment
    ) {
        return builder.comment(comment).defineInRange(name, defaultValue, min, max);
    }

    private static ModConfigSpec.ConfigValue<String> stringValue(
            ModConfigSpec.Builder builder,
            String name,
            String defaultValue,
            String comment
    ) {
        return builder.comment(comment).define(name, defaultValue);
    }

    /**
     * Holds the config handles rather than values, and SoundEffect calls get() on them each time a
     * cue plays.
     */
    public record SoundSlotConfig(
            ModConfigSpec.BooleanValue enabled,
            ModConfigSpec.ConfigValue<String> name,
            ModConfigSpec.ConfigValue<String> sound,
            ModConfigSpec.DoubleValue volume,
            ModConfigSpec.DoubleValue pitch
    ) {
    }
}
