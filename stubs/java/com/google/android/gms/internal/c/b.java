package com.google.android.gms.internal.c;

/** Stand-in for Play services' binder stub base in this package (obfuscated b): the same as internal.cast.s. */
public class b extends com.google.android.gms.internal.cast.s {
    public b(String descriptor) {
        super(descriptor);
    }
}
