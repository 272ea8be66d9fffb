package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite marker interface that the firebase_perf builders implement. */
public interface MessageLiteBuilder {
}
