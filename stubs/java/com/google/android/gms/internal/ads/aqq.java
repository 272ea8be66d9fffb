package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf byte string of the ads fragments (obfuscated aqq, ByteString): an unchangeable run of bytes. */
public final class aqq {
    private final byte[] bytes;

    public aqq(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
