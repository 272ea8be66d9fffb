package com.google.firebase.perf.network;

/** Stand-in for Firebase Performance: no tracing here, the connection is returned as it is. */
public class FirebasePerfUrlConnection {
    /**
     * Returns the connection unwrapped; Firebase Performance wraps it to trace requests.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
