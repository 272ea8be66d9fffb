package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the map storage the firebase_perf fragments' ImmutableMapEntryList reads: size entries, keys and values interleaved. */
final class MapFieldStorage {
    int size;
    Object[] alternatingKeysAndValues;
}
