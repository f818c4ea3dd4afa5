// Stand-in for Minecraft's NbtIo: writes a CompoundTag to a file and reads it back, in a plain
// binary form of its own (DataOutputStream, not Minecraft's format). Each value is a type byte
// followed by its payload; a compound is its entries (type, name, payload) ended by a 0 byte;
// a list is its size followed by its elements (type, payload).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    private static final byte END = 0;
    private static final byte BYTE = 1;
    private static final byte INT = 3;
    private static final byte FLOAT = 5;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 8;
    private static final byte LIST = 9;
    private static final byte COMPOUND = 10;

    public static void write(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            writePayload(out, tag);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            return (CompoundTag) readPayload(in, COMPOUND);
        }
    }

    /**
     * Only these seven tag kinds can be written; Minecraft's NBT also has short, long and array
     * tags, and any other Tag implementation fails here with IllegalArgumentException.
     */
    private static byte typeOf(Tag tag) {
        if (tag instanceof ByteTag) {
            return BYTE;
        } else if (tag instanceof IntTag) {
            return INT;
        } else if (tag instanceof FloatTag) {
            return FLOAT;
        } else if (tag instanceof DoubleTag) {
            return DOUBLE;
        } else if (tag instanceof StringTag) {
            return STRING;
        } else if (tag instanceof ListTag) {
            return LIST;
        } else if (tag instanceof CompoundTag) {
            return COMPOUND;
        }
        throw new IllegalArgumentException("Unknown tag: " + tag);
    }

    private static void writePayload(DataOutputStream out, Tag tag) throws IOException {
        if (tag instanceof ByteTag byteTag) {
            out.writeByte(byteTag.value());
        } else if (tag instanceof IntTag intTag) {
            out.writeInt(intTag.value());
        } else if (tag instanceof FloatTag floatTag) {
            out.writeFloat(floatTag.value());
        } else if (tag instanceof DoubleTag doubleTag) {
            out.writeDouble(doubleTag.value());
        } else if (tag instanceof StringTag stringTag) {
            out.writeUTF(stringTag.value());
        } else if (tag instanceof ListTag listTag) {
            out.writeInt(listTag.size());
            for (int i = 0; i < listTag.size(); i++) {
                out.writeByte(typeOf(listTag.get(i)));
                writePayload(out, listTag.get(i));
            }
        } else if (tag instanceof CompoundTag compoundTag) {
            for (String key : compoundTag.keySet()) {
                Tag value = compoundTag.get(key);
                out.writeByte(typeOf(value));
                out.writeUTF(key);
                writePayload(out, value);
            }
            out.writeByte(END);
        } else {
            throw new IllegalArgumentException("Unknown tag: " + tag);
        }
    }

    private static Tag readPayload(DataInputStream in, byte type) throws IOException {
        switch (type) {
            case BYTE:
                return new ByteTag(in.readByte());
            case INT:
                return new IntTag(in.readInt());
            case FLOAT:
                return new FloatTag(in.readFloat());
            case DOUBLE:
                return new DoubleTag(in.readDouble());
            case STRING:
                return StringTag.valueOf(in.readUTF());
            case LIST: {
                ListTag list = new ListTag();
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(in, in.readByte()));
                }
                return list;
            }
            case COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte entryType;
                while ((entryType = in.readByte()) != END) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(in, entryType));
                }
                return compound;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
