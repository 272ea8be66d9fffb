package com.google.android.gms.internal.ads;

// Maps asm constants to the case labels of anz's dispatch switch.
final class aob {
    static final int[] a = new int[asm.a().length];

    static {
        try {
            a[asm.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[asm.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
