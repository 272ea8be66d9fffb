package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the proto-nano output's "out of space" exception of the ads fragments (obfuscated awi). */
public class awi extends IOException {
    public awi(String message) {
        super(message);
    }
}
