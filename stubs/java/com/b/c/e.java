package com.b.c;

import com.ad.request.AdEngine;
import com.ads.core.request.AdRequest;

/**
 * Stand-in for the SDK's ad engine as the app sees it (what f.a() returns): hands the app's request
 * on to the first-commit engine, com.ad.request.fetch.AdRequestManager.requestAd.
 */
public final class e {
    private final AdEngine engine;

    e(AdEngine engine) {
        this.engine = engine;
    }

    /**
     * The listener's result is posted to the calling thread's Looper, so call this from a Looper
     * thread (the main thread).
     */
    public void a(com.b.c.d.a_2 request, com.b.c.d.g.a_2 listener) {
        AdRequest adRequest = new AdRequest();
        adRequest.zoneId = request.c;
        adRequest.companionZones = request.e;
        adRequest.referrer = request.g;
        adRequest.customParams = request.h;
        engine.requestAd(adRequest, listener);
    }
}
