package com.google.android.gms.common.internal;

import android.os.Looper;

/** Stand-in for Play services' Preconditions (obfuscated am). */
public final class am {
    /** checkNotNull */
    public static <T> T a(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }

    /** checkMainThread */
    public static void b(String message) {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalStateException(message);
    }
}
