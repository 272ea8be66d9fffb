package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's SessionManagerListener: the session lifecycle callbacks. */
public interface SessionManagerListener {
    /**
     * Not generic here; Cast's listener takes its session type as a type parameter.
     */
    void onSessionEnding(Session session);

    void onSessionSuspended(Session session, int reason);

    void onSessionResuming(Session session, String sessionId);

    void onSessionResumed(Session session, boolean wasSuspended);

    void onSessionStarting(Session session);

    void onSessionEnded(Session session, int error);

    void onSessionStarted(Session session, String sessionId);

    void onSessionStartFailed(Session session, int error);

    void onSessionResumeFailed(Session session, int error);
}
