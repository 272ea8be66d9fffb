package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the argument checks of the firebase_perf fragments. */
final class Preconditions {
    /** index, if it is an index into a list of size elements. */
    static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        return index;
    }
}
