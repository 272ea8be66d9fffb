package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Cast framework's SessionManager. No cast device is found here, so there is no
 * session unless a run or a test starts one with startSession (and ends it with endSession); the
 * registered listeners then get the same callbacks a device's session would give.
 */
public class SessionManager {
    private final Map<SessionManagerListener, Class> listeners = new LinkedHashMap<SessionManagerListener, Class>();
    private CastSession current;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** For the sessions of type sessionClass. */
    public void addSessionManagerListener(SessionManagerListener listener, Class sessionClass) {
        // No main-thread check here; Cast's SessionManager throws IllegalStateException when
        // called off the main thread. Keyed by listener, so adding one listener again replaces its
        // class.
        listeners.put(Preconditions.checkNotNull(listener), Preconditions.checkNotNull(sessionClass));
    }

    public void removeSessionManagerListener(SessionManagerListener listener, Class sessionClass) {
        // sessionClass is ignored here, with no null or main-thread check; Cast's SessionManager
        // checks both and throws when either check fails.
        listeners.remove(listener);
    }

    /**
     * Hook for a run or a test: the stand-in device accepts a cast session. The listeners get
     * onSessionStarting, then onSessionStarted. Returns the session; one already running is kept.
     */
    public static CastSession startSession(Context context) {
        return CastContext.getSharedInstance(context).getSessionManager().start();
    }

    /**
     * Hook for a run or a test: the current session ends. The listeners get onSessionEnding while it
     * is still connected, then onSessionEnded (error 0). Does nothing without a session.
     */
    public static void endSession(Context context) {
        CastContext.getSharedInstance(context).getSessionManager().end();
    }

    private CastSession start() {
        if (current != null)
            return current;
        CastSession session = new CastSession(UUID.randomUUID().toString());
        for (SessionManagerListener listener : listenersOf(session))
            listener.onSessionStarting(session);
        current = session;
        for (SessionManagerListener listener : listenersOf(session))
            listener.onSessionStarted(session, session.getSessionId());
        return session;
    }

    private void end() {
        CastSession session = current;
        if (session == null)
            return;
        for (SessionManagerListener listener : listenersOf(session))
            listener.onSessionEnding(session);
        session.end();
        current = null;
        for (SessionManagerListener listener : listenersOf(session))
            listener.onSessionEnded(session, 0);
    }

    /** A copy, so listeners may add or remove listeners from their callbacks. */
    private List<SessionManagerListener> listenersOf(Session session) {
        List<SessionManagerListener> result = new ArrayList<SessionManagerListener>();
        for (Map.Entry<SessionManagerListener, Class> entry : listeners.entrySet())
            if (entry.getValue().isInstance(session))
                result.add(entry.getKey());
        return result;
    }
}
