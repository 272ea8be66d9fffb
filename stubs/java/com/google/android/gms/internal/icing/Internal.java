package com.google.android.gms.internal.icing;

import java.util.ArrayList;

/** Stand-in for protobuf-lite's Internal types that the icing fragments use. */
public final class Internal {
    private Internal() {
    }

    /** The repeated field: a list that knows whether it may be written. */
    public static final class ProtobufList extends ArrayList<Object> {
        /**
         * Only reported: writes still succeed when false, where protobuf-lite's lists throw
         * UnsupportedOperationException.
         */
        private final boolean modifiable;

        ProtobufList(boolean modifiable, int capacity) {
            super(capacity);
            this.modifiable = modifiable;
        }

        /** Whether the list may be written. */
        public boolean isModifiable() {
            return modifiable;
        }

        /** A modifiable copy with room for capacity elements. */
        public ProtobufList mutableCopyWithCapacity(int capacity) {
            ProtobufList copy = new ProtobufList(true, Math.max(capacity, size()));
            copy.addAll(this);
            return copy;
        }
    }
}
