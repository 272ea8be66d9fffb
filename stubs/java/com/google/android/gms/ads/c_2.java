package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.q;

/** Stand-in for AdMob: the ad loader builder, under the obfuscated name the app uses. */
public class c_2 {
    private a_2 adListener;

    public c_2(Context context, String adUnitId) {
    }

    /** forUnifiedNativeAd: no ad is ever delivered here, so the listener is not kept. */
    public c_2 a(q listener) {
        return this;
    }

    /** withAdListener */
    public c_2 a(a_2 listener) {
        adListener = listener;
        return this;
    }

    /** withNativeAdOptions */
    public c_2 a(NativeAdOptions options) {
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2(adListener);
    }
}
