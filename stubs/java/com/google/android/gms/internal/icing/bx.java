package com.google.android.gms.internal.icing;

import java.util.ArrayList;

/** Stand-in for the protobuf-lite repeated field of the icing fragments (obfuscated bx): a list that knows whether it may be written. */
public final class bx extends ArrayList<Object> {
    private final boolean modifiable;

    bx(boolean modifiable, int capacity) {
        super(capacity);
        this.modifiable = modifiable;
    }

    /** Whether the list may be written. */
    public boolean isModifiable() {
        return modifiable;
    }

    /** A modifiable copy with room for capacity elements. */
    public bx mutableCopyWithCapacity(int capacity) {
        bx copy = new bx(true, Math.max(capacity, size()));
        copy.addAll(this);
        return copy;
    }
}
