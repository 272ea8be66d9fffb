package com.google.android.gms.internal.firebase_perf;

/** Stand-in for a value type that the firebase_perf fragments' SessionMetricBuilder sets; they use no member of it. */
public final class NetworkInfo {
}
