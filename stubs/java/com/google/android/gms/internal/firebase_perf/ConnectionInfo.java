package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the connection-info message that the firebase_perf fragments' ConnectionInfoBuilder builds: it holds what the builder sets. */
public final class ConnectionInfo extends GeneratedMessage {
    static final ConnectionInfo DEFAULT_INSTANCE = new ConnectionInfo();
    private int pageIndex;
    private String name;
    private int statusCode;
    private int retryCount;

    private ConnectionInfo() {
    }

    @Override
    GeneratedMessage newMutableInstance() {
        return new ConnectionInfo();
    }

    static void setPageIndex(ConnectionInfo message, int value) {
        message.pageIndex = value;
    }

    static void setName(ConnectionInfo message, String value) {
        message.name = value;
    }

    final void setStatusCode(int value) {
        this.statusCode = value;
    }

    final void setRetryCount(int value) {
        this.retryCount = value;
    }
}
