package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf byte string of the ads fragments: an unchangeable run of bytes. */
public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
