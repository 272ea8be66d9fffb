/*
 * The loaded UnifiedNativeAd itself reaches the implementer through showAd; showNoAd carries
 * nothing.
 */
package biz.teltaren.librivox;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A place waiting for a native ad from NativeAdLoader: it gets either an ad or word that none is
 * coming.
 */
interface NativeAdSlot {
    void showAd(UnifiedNativeAd ad);

    void showNoAd();
}
