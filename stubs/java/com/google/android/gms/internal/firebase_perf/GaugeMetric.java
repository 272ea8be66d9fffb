package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the gauge-metric message that the firebase_perf fragments' GaugeMetricBuilder builds; the builder sets no field of it. */
public final class GaugeMetric extends GeneratedMessage {
    static final GaugeMetric DEFAULT_INSTANCE = new GaugeMetric();

    private GaugeMetric() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new GaugeMetric();
    }
}
