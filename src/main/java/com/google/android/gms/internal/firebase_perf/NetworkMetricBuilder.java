/*
 * Builds a NetworkMetric from NetworkMetric.DEFAULT_INSTANCE. Each setter calls copyOnWrite,
 * stores one long field on this.instance and returns the builder for chaining.
 */
package com.google.android.gms.internal.firebase_perf;

public final class NetworkMetricBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    NetworkMetricBuilder() {
        super(NetworkMetric.DEFAULT_INSTANCE);
    }

    public final NetworkMetricBuilder setSizeBytes(long value) {
        copyOnWrite();
        NetworkMetric.setSizeBytes((NetworkMetric) this.instance, value);
        return this;
    }

    public final NetworkMetricBuilder setDurationUs(long value) {
        copyOnWrite();
        NetworkMetric.setDurationUs((NetworkMetric) this.instance, value);
        return this;
    }

    /**
     * Writes through the message's own setCount method instead of a static helper like the other
     * two setters.
     */
    public final NetworkMetricBuilder setCount(long value) {
        copyOnWrite();
        ((NetworkMetric) this.instance).setCount(value);
        return this;
    }
}
