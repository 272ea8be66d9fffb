package com.google.android.gms.ads.formats;

/** Stand-in for AdMob: told when a unified native ad has loaded (obfuscated name the app uses). */
public interface q {
    void a(p ad);
}
