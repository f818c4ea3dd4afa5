// Stand-in for Minecraft's SavedDataType: the id of a SavedData (which names its file), how to
// make a new one, and its codec (null: the data is never read from or written to disk).
// dataFixType is unused here (the mod passes null).
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Function;

import net.minecraft.resources.Identifier;

public record SavedDataType<T extends SavedData>(
        Identifier id,
        Function<SavedData.Context, T> constructor,
        Function<SavedData.Context, Codec<T>> codec,
        Object dataFixType
) {
}
