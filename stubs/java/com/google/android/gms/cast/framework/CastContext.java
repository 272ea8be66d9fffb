package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Cast framework's CastContext: one per application (so each new application
 * starts with no session), holding the SessionManager.
 */
public class CastContext {
    private static CastContext instance;
    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) {
        this.context = context;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        // A new application context replaces the instance; Cast's CastContext is created once per
        // process.
        if (instance == null || instance.context != application)
            instance = new CastContext(application);
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
