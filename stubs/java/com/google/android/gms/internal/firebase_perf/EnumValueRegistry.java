package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite enum-verifier interface of the firebase_perf fragments; they call no member of it. */
public interface EnumValueRegistry {
}
