package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/** Stand-in for the protobuf-lite repeated field of the ads fragments (obfuscated ast): a list that knows whether it may be written. */
public final class ast extends ArrayList<Object> {
    private final boolean modifiable;

    ast(boolean modifiable, int capacity) {
        super(capacity);
        this.modifiable = modifiable;
    }

    /** Whether the list may be written. */
    public boolean isModifiable() {
        return modifiable;
    }

    /** A modifiable copy with room for capacity elements. */
    public ast mutableCopyWithCapacity(int capacity) {
        ast copy = new ast(true, Math.max(capacity, size()));
        copy.addAll(this);
        return copy;
    }
}
