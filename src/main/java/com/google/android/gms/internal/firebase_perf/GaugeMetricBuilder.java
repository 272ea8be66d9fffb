/*
 * Builds a GaugeMetric from GaugeMetric.DEFAULT_INSTANCE but adds no setters of its own.
 */
package com.google.android.gms.internal.firebase_perf;

public final class GaugeMetricBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    GaugeMetricBuilder() {
        super(GaugeMetric.DEFAULT_INSTANCE);
    }
}
