package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the session-metric message that the firebase_perf fragments' SessionMetricBuilder builds: it holds what the builder sets. */
public final class SessionMetric extends GeneratedMessage {
    static final SessionMetric DEFAULT_INSTANCE = new SessionMetric();
    private NetworkInfo2 networkInfo;
    private NetworkMetric networkMetric;
    private ConnectionInfo connectionInfo;
    private String url;

    private SessionMetric() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new SessionMetric();
    }

    static void access$600(SessionMetric message, NetworkInfo2 value) {
        message.networkInfo = value;
    }

    static void access$700(SessionMetric message, NetworkMetric value) {
        message.networkMetric = value;
    }

    static void access$800(SessionMetric message, ConnectionInfo value) {
        message.connectionInfo = value;
    }

    static void access$900(SessionMetric message, String value) {
        message.url = value;
    }
}
