// Stand-in for DataFixerUpper's Codec: turns a value into an NBT Tag and back. Only what the mod
// (CompoundTag.CODEC.xmap) and the stand-in DimensionDataStorage use.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public final class Codec<A> {
    private final Function<A, Tag> encoder;
    private final Function<Tag, A> decoder;

    public Codec(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(A value) {
        return encoder.apply(value);
    }

    public A decode(Tag tag) {
        return decoder.apply(tag);
    }

    // A codec for S that goes through this codec: to turns a decoded A into S, from turns S back into A.
    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>(value -> encode(from.apply(value)), tag -> to.apply(decode(tag)));
    }
}
