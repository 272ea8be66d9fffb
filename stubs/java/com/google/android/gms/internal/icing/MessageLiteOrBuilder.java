package com.google.android.gms.internal.icing;

/** Stand-in for the protobuf-lite marker interface that the icing messages and builders implement. */
public interface MessageLiteOrBuilder {
}
