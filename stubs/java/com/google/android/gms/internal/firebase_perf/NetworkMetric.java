package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the network-metric message that the firebase_perf fragments' NetworkMetricBuilder builds: it holds what the builder sets. */
public final class NetworkMetric extends GeneratedMessage {
    static final NetworkMetric DEFAULT_INSTANCE = new NetworkMetric();
    private long sizeBytes;
    private long durationUs;
    private long count;

    private NetworkMetric() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new NetworkMetric();
    }

    static void setSizeBytes(NetworkMetric message, long value) {
        message.sizeBytes = value;
    }

    static void setDurationUs(NetworkMetric message, long value) {
        message.durationUs = value;
    }

    final void setCount(long value) {
        this.count = value;
    }
}
