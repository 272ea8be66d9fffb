package com.google.android.gms.ads;

/** Stand-in for AdMob: the ad request builder, under the obfuscated name the app uses. */
public class e {
    /** build */
    public AdRequest a() {
        return new AdRequest();
    }
}
