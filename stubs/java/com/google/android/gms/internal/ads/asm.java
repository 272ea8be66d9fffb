package com.google.android.gms.internal.ads;

/**
 * Stand-in for the protobuf-lite method numbers of the ads fragments (obfuscated asm): the
 * operations a message's a(int, Object, Object) performs, numbered 1 to 7 (see ani).
 */
public final class asm {
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g = 7;

    /** All method numbers. */
    public static int[] a() {
        return new int[]{a, b, c, d, e, f, g};
    }
}
