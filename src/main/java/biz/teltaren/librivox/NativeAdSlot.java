package biz.teltaren.librivox;

/**
 * A place waiting for a native ad from NativeAdLoader: it gets either an ad or word that none is
 * coming.
 */
interface NativeAdSlot {
    void showAd(com.google.android.gms.ads.formats.p ad);

    void showNoAd();
}
