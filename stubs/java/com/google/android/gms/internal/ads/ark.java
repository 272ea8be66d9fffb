package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the protobuf-lite output's "out of space" exception of the ads fragments (obfuscated ark). */
public class ark extends IOException {
    public ark(String message) {
        super(message);
    }
}
