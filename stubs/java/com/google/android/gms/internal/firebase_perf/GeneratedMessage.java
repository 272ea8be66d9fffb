package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite message base of the firebase_perf fragments: the messages their builders build. */
public abstract class GeneratedMessage {
    /** A new message of the same type with no field set. */
    abstract GeneratedMessage newMutableInstance();
}
