package com.google.android.gms.ads;

/**
 * Stand-in for AdMob (no ad network on this host): the ad listener. onAdFailedToLoad is told that
 * loading failed.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
