/*
 * Runnable that the session listener posts to the main thread when an ad starts. When run, it
 * passes an AdStartedRunnable built from this notifier to the session's event listener dispatcher.
 */
package com.sdk.session;

import com.ads.core.ad.CompanionAd;

class AdResponseNotifier implements Runnable {
    final CompanionAd adResponse;
    final SessionListener listener;

    AdResponseNotifier(SessionListener listener, CompanionAd adResponse) {
        this.listener = listener;
        this.adResponse = adResponse;
    }

    @Override
    public void run() {
        listener.session.eventListener.dispatch(new AdStartedRunnable(this));
    }
}
