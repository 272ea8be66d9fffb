package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's Session: a connection to a receiver device, connected until it ends. */
public abstract class Session {
    private final String sessionId;
    /**
     * Starts connected here; Cast's sessions are connecting first.
     */
    private boolean connected = true;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Disconnects from the device. */
    void end() {
        connected = false;
    }
}
