package com.core;

import android.content.Context;

import java.io.FileNotFoundException;

/**
 * Stand-in for the SDK's remote settings (missing from the fragment). There is no settings server
 * in this build, so requestSettings reports an error (AdSession then initialises with the
 * settings it has) and the values are the defaults: son and geolocation off, and the companion
 * timeout and refresh interval that CompanionView and CompanionAdManager start with.
 */
public class SdkSettings {
    private static SdkSettings instance;

    public static synchronized SdkSettings getInstance() {
        if (instance == null) {
            instance = new SdkSettings();
        }
        return instance;
    }

    /** Nothing is stored between runs, so the defaults stay. */
    public void load(Context context) {
    }

    public void requestSettings(Context context, String file, ConfigLoadCallback callback) {
        callback.onError(new FileNotFoundException("no settings server for " + file));
    }

    public boolean isSonarEnabled() {
        return false;
    }

    public boolean isSonarPredictionEnabled() {
        return false;
    }

    public boolean isSonarTrackingEnabled() {
        return false;
    }

    public boolean isSonarTrainEnabled() {
        return false;
    }

    public boolean isGeolocationEnabled() {
        return false;
    }

    public int getSonarDynamicUploadInterval() {
        return 0;
    }

    public long getSonarTrackingInterval() {
        return 0;
    }

    public String getMetricsUrl() {
        return null;
    }

    public int getTimeoutCompanionRequest() {
        return 1200;
    }

    public int getFallbackRefreshInterval() {
        return 30000;
    }
}
