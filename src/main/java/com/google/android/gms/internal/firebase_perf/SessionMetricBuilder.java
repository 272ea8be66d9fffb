package com.google.android.gms.internal.firebase_perf;

public final class SessionMetricBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    SessionMetricBuilder() {
        super(SessionMetric.DEFAULT_INSTANCE);
    }

    public final SessionMetricBuilder setNetworkInfo(NetworkInfo2 networkInfo2) {
        copyOnWrite();
        SessionMetric.access$600((SessionMetric) this.instance, networkInfo2);
        return this;
    }

    public final SessionMetricBuilder setNetworkMetric(NetworkMetric networkMetric) {
        copyOnWrite();
        SessionMetric.access$700((SessionMetric) this.instance, networkMetric);
        return this;
    }

    public final SessionMetricBuilder setConnectionInfo(ConnectionInfo connectionInfo) {
        copyOnWrite();
        SessionMetric.access$800((SessionMetric) this.instance, connectionInfo);
        return this;
    }

    public final SessionMetricBuilder setUrl(String str) {
        copyOnWrite();
        SessionMetric.access$900((SessionMetric) this.instance, str);
        return this;
    }
}
