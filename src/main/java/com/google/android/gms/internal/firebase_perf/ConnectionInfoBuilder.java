/*
 * Builds a ConnectionInfo message starting from ConnectionInfo.DEFAULT_INSTANCE. Every setter
 * calls copyOnWrite first, then writes one field on this.instance and returns the builder for
 * chaining.
 */
package com.google.android.gms.internal.firebase_perf;

public final class ConnectionInfoBuilder extends GeneratedMessageBuilder implements MessageLiteBuilder {
    ConnectionInfoBuilder() {
        super(ConnectionInfo.DEFAULT_INSTANCE);
    }

    public final ConnectionInfoBuilder setPageIndex(int value) {
        copyOnWrite();
        ConnectionInfo.setPageIndex((ConnectionInfo) this.instance, value);
        return this;
    }

    public final ConnectionInfoBuilder setName(String str) {
        copyOnWrite();
        ConnectionInfo.setName((ConnectionInfo) this.instance, str);
        return this;
    }

    /**
     * Unlike setPageIndex and setName, this writes through an instance method on the message
     * rather than a static helper.
     */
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
