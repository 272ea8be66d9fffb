/*
 * Builds a SessionMetric from SessionMetric.DEFAULT_INSTANCE by attaching network info, a network
 * metric, connection info and a URL. Every setter calls copyOnWrite before passing this.instance
 * to a static SessionMetric helper, then returns the builder so calls can be chained.
 */
package com.google.android.gms.internal.firebase_perf;

public final class SessionMetricBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    SessionMetricBuilder() {
        super(SessionMetric.DEFAULT_INSTANCE);
    }

    public final SessionMetricBuilder setNetworkInfo(NetworkInfo networkInfo) {
        copyOnWrite();
        SessionMetric.setNetworkInfo((SessionMetric) this.instance, networkInfo);
        return this;
    }

    public final SessionMetricBuilder setNetworkMetric(NetworkMetric networkMetric) {
        copyOnWrite();
        SessionMetric.setNetworkMetric((SessionMetric) this.instance, networkMetric);
        return this;
    }

    public final SessionMetricBuilder setConnectionInfo(ConnectionInfo connectionInfo) {
        copyOnWrite();
        SessionMetric.setConnectionInfo((SessionMetric) this.instance, connectionInfo);
        return this;
    }

    /**
     * Passes the string on as given; the builder itself does no checking of it.
     */
    public final SessionMetricBuilder setUrl(String str) {
        copyOnWrite();
        SessionMetric.setUrl((SessionMetric) this.instance, str);
        return this;
    }
}
