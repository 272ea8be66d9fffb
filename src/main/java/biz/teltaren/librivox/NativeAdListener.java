/*
 * Adapts NativeAdSlot for implementers of bindNativeAd and onAdFailed: the two default methods
 * forward showAd and showNoAd, so an implementer writes only those two.
 */
package biz.teltaren.librivox;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The same slot as NativeAdSlot, under the names NativeAdAdapter implements.
 */
interface NativeAdListener extends NativeAdSlot {
    void bindNativeAd(UnifiedNativeAd nativeAd);

    void onAdFailed();

    @Override
    default void showAd(UnifiedNativeAd ad) {
        bindNativeAd(ad);
    }

    @Override
    default void showNoAd() {
        onAdFailed();
    }
}
