package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf field types that the firebase_perf fragments name. */
public enum FieldType {
    STRING
}
