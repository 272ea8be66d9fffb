package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's SessionManagerListener: the session lifecycle callbacks. */
public interface SessionManagerListener {
    /** onSessionEnding */
    void a(Session session);

    /** onSessionSuspended */
    void a(Session session, int reason);

    /** onSessionResuming */
    void a(Session session, String sessionId);

    /** onSessionResumed */
    void a(Session session, boolean wasSuspended);

    /** onSessionStarting */
    void b(Session session);

    /** onSessionEnded */
    void b(Session session, int error);

    /** onSessionStarted */
    void b(Session session, String sessionId);

    /** onSessionStartFailed */
    void c(Session session, int error);

    /** onSessionResumeFailed */
    void d(Session session, int error);
}
