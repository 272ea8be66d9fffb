package com.google.android.gms.internal.icing;

/** Stand-in for the protobuf-lite parser type of the icing fragments. */
public interface Parser {
}
