package com.sonar.collect;

import android.content.Context;

import com.ads.core.ad.manager.AdBreakManager;

/**
 * Stand-in for the SDK's "son" data component (missing from the fragment). AdSession uses it only
 * when the settings enable it, which SdkSettings here never does. It collects nothing: decorate
 * adds nothing (null, so the URL is marked SON_NOA) and send drops the URL.
 */
public class SonManager {
    private static final SonManager instance = new SonManager();

    public static SonManager getInstance() {
        return instance;
    }

    public void start(Context context, AdBreakManager adBreaks, SonarOptions options) {
    }

    public String decorate(String url) {
        return null;
    }

    public void send(String url) {
    }
}
