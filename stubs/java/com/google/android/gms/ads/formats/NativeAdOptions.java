package com.google.android.gms.ads.formats;

/** Stand-in for AdMob: native ad options, built by f. */
public final class NativeAdOptions {
    private final int imageOrientation;

    NativeAdOptions(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }
}
