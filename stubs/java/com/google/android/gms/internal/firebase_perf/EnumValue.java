package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite enum interface of the firebase_perf fragments: a value's number. */
public interface EnumValue {
    int getNumber();
}
