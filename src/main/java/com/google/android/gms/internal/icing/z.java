package com.google.android.gms.internal.icing;

// Maps the bt operation constants to the case numbers used by the message classes.
final class z {
    static final int[] a = new int[bt.a().length];

    static {
        try {
            a[bt.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[bt.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
