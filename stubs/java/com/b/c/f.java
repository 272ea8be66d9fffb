package com.b.c;

import android.app.Application;

import com.ads.core.companion.AdRequest;
import com.core.HttpEndpoint;
import com.core.Sdk;
import com.core.SdkOptions;

/**
 * Stand-in for the audio-ad SDK's entry point under the name the app calls (com.b.c.f). Each call
 * hands on to the first-commit com.core.Sdk.
 */
public final class f {

    /** Sdk.init: app, installation (config) name, player id, ad-server endpoint, options. */
    public static boolean a(Application app, String configName, String playerId, HttpEndpoint endpoint, SdkOptions options) {
        return Sdk.init(app, configName, playerId, endpoint, options);
    }

    /** Sdk.queueRequest with the companion zone the app asks for. */
    public static void a(com.b.c.c.c request) {
        AdRequest companion = new AdRequest();
        companion.zoneId = request.a;
        companion.inContext = request.c;
        Sdk.queueRequest(companion);
    }

    /** The ad engine (Sdk.getAdEngine()) as the app reaches it. */
    public static e a() {
        return new e(Sdk.getAdEngine());
    }

    /** Sdk.loadAd: starts the companion and the tracking for an ad the app is about to play. */
    public static void a(com.b.c.d.b_2 response) {
        Sdk.loadAd(response.params);
    }
}
