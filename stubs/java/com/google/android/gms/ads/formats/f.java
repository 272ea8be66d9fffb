package com.google.android.gms.ads.formats;

/** Stand-in for AdMob: the native ad options builder, under the obfuscated name the app uses. */
public class f {
    private int imageOrientation;

    /** setImageOrientation */
    public f a(int orientation) {
        imageOrientation = orientation;
        return this;
    }

    /** build */
    public NativeAdOptions a() {
        return new NativeAdOptions(imageOrientation);
    }
}
