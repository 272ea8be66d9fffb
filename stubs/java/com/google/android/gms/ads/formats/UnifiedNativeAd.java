package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for AdMob: a unified native ad's assets. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    /** The images, each a NativeAd.Image. */
    public abstract List getImages();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    /** The star rating, or null. */
    public abstract Double getStarRating();

    public abstract String getPrice();

    /** Told when a unified native ad has loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
