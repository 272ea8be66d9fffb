package com.google.android.gms.ads.formats;

/** Stand-in for AdMob: the unified native ad under its obfuscated name; the same type as UnifiedNativeAd. */
public abstract class p extends UnifiedNativeAd {
}
