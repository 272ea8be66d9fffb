package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite enum-map interface of the firebase_perf fragments; they call no member of it. */
public interface EnumMapFactory {
}
