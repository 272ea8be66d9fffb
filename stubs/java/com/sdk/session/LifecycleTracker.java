package com.sdk.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the SDK's app lifecycle tracker (missing from the fragment): counts the app's
 * started activities from init on; the session is active while one is started.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static LifecycleTracker instance;
    private int started;

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new LifecycleTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static LifecycleTracker getInstance() {
        return instance;
    }

    public boolean isActive() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
