package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite parser type of the ads fragments. */
public interface Parser {
    /** A new message read from its encoding. */
    Object parseFrom(byte[] data) throws InvalidProtocolBufferException;
}
