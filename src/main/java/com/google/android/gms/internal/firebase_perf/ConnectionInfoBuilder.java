package com.google.android.gms.internal.firebase_perf;

public final class ConnectionInfoBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    ConnectionInfoBuilder() {
        super(ConnectionInfo.DEFAULT_INSTANCE);
    }

    public final ConnectionInfoBuilder setPageIndex(int value) {
        copyOnWrite();
        ConnectionInfo.access$600((ConnectionInfo) this.instance, value);
        return this;
    }

    public final ConnectionInfoBuilder setName(String str) {
        copyOnWrite();
        ConnectionInfo.access$700((ConnectionInfo) this.instance, str);
        return this;
    }

    public final ConnectionInfoBuilder setStatusCode(int value) {
        copyOnWrite();
        ((ConnectionInfo) this.instance).setStatusCode(value);
        return this;
    }

    public final ConnectionInfoBuilder setRetryCount(int value) {
        copyOnWrite();
        ((ConnectionInfo) this.instance).setRetryCount(value);
        return this;
    }
}
