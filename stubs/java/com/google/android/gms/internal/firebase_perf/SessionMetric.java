package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the session-metric message that the firebase_perf fragments' SessionMetricBuilder builds: it holds what the builder sets. */
public final class SessionMetric extends GeneratedMessage {
    static final SessionMetric DEFAULT_INSTANCE = new SessionMetric();
    private NetworkInfo networkInfo;
    private NetworkMetric networkMetric;
    private ConnectionInfo connectionInfo;
    private String url;

    private SessionMetric() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new SessionMetric();
    }

    static void setNetworkInfo(SessionMetric message, NetworkInfo value) {
        message.networkInfo = value;
    }

    static void setNetworkMetric(SessionMetric message, NetworkMetric value) {
        message.networkMetric = value;
    }

    static void setConnectionInfo(SessionMetric message, ConnectionInfo value) {
        message.connectionInfo = value;
    }

    static void setUrl(SessionMetric message, String value) {
        message.url = value;
    }
}
