package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the protobuf "invalid protocol buffer" exception of the ads fragments (obfuscated asu): the bytes are not a valid message. */
public class asu extends IOException {
    public asu(String message) {
        super(message);
    }
}
