package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob: the native ad base, here only for its Image type. */
public abstract class NativeAd {
    /** One image of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
