// Stand-in for Minecraft's SavedData: data kept by a DimensionDataStorage, with a dirty flag that
// tells the storage it must be written again. The storage clears the flag after writing it.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    // What the storage passes to a SavedDataType's constructor and codec functions: nothing here.
    public record Context() {
    }
}
