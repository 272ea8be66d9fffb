package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite marker interface that the ads messages and builders implement. */
public interface MessageLiteOrBuilder {
}
