package com.google.android.gms.internal.ads;

import java.util.ArrayList;

/** Stand-in for protobuf-lite's Internal types that the ads fragments use. */
public final class Internal {
    private Internal() {
    }

    /** The enum-map interface; the fragments call no member of it. */
    public interface EnumLiteMap {
    }

    /** The enum verifier: whether a number is a value of the enum. */
    public interface EnumVerifier {
        boolean isInRange(int number);
    }

    /** The repeated field: a list that knows whether it may be written. */
    public static final class ProtobufList extends ArrayList<Object> {
        /**
         * The flag is only reported and the list still accepts writes, unlike protobuf-lite's
         * list, which throws UnsupportedOperationException when it is not modifiable.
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
