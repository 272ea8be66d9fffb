package com.b.c;

import com.core.Sdk;

/**
 * Stand-in for the audio-ad SDK's entry point under the name the app calls (com.b.c.f). Each call
 * hands on to the first-commit com.core.Sdk.
 */
public final class f {

    /** Sdk.loadAd: starts the companion and the tracking for an ad the app is about to play. */
    public static void a(com.b.c.d.b_2 response) {
        Sdk.loadAd(response.params);
    }
}
