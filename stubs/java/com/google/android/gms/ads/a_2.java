package com.google.android.gms.ads;

/**
 * Stand-in for AdMob (no ad network on this host): the ad listener, under the obfuscated name the
 * app uses. a(int) is told that loading failed.
 */
public abstract class a_2 {
    public void a(int errorCode) {
    }
}
