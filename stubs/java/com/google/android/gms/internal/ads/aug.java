package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite parser type of the ads fragments (obfuscated aug). */
public interface aug {
    /** A new message read from its encoding. */
    Object parseFrom(byte[] data) throws asu;
}
