/*
 * Ad break listener that forwards each ad start and finish to the companion manager on the calling
 * thread. Only when the session has an event listener does it also post a notifier to the main
 * thread.
 */
package com.sdk.session;

import android.os.Handler;
import android.os.Looper;

import com.ads.core.ad.CompanionAd;
import com.ads.core.ad.manager.AdBreakListener;

class SessionListener implements AdBreakListener {
    final AdSession session;

    SessionListener(AdSession session) {
        this.session = session;
    }

    @Override
    public void onAdStarted(CompanionAd ad) {
        session.companionAds.onAdStarted(ad);
        if (session.eventListener != null) {
            new Handler(Looper.getMainLooper()).post(new AdResponseNotifier(this, ad));
        }
    }

    @Override
    public void onAdFinished(boolean hasNextAd) {
        session.companionAds.onAdFinished(hasNextAd);
        if (session.eventListener != null) {
            new Handler(Looper.getMainLooper()).post(new AdFinishedRunnable(this));
        }
    }
}
