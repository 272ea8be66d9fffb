/*
 * Only two checks here; Play services' Preconditions also has argument, state and non-empty
 * checks.
 */
package com.google.android.gms.common.internal;

import android.os.Looper;

/** Stand-in for Play services' Preconditions. */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalStateException(message);
    }
}
