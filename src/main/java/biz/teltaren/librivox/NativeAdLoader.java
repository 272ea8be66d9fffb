/*
 * Keeps one app-wide loader that hands native ads to NativeAdSlot placeholders. A slot asking
 * through loadAd gets a cached ad at once or waits in a queue. Each loaded ad is appended to the
 * cache, and deliverAds pairs waiting slots with cached ads in arrival order, asking for more once
 * the cache runs dry. If a load fails, every waiting slot is told no ad is coming.
 */
package biz.teltaren.librivox;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAdLoader extends AdListener
        implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final AdLoader adLoader;
    /**
     * ads holds loaded ads not yet shown; pendingRequests holds slots waiting for one, oldest
     * first.
     */
    private final Queue ads = new ConcurrentLinkedQueue();
    private final Queue pendingRequests = new ConcurrentLinkedQueue();

    private NativeAdLoader(Context context) {
        adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native_ad_id))
                .forUnifiedNativeAd(this)
                .withAdListener(this)
                .withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(2).build())
                .build();
    }

    private static NativeAdLoader instance;
    private static final Object lock = new Object();

    static NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context is kept so the long-lived singleton does not hold on
                    // to the caller's activity.
                    context = context.getApplicationContext();
                    instance = new NativeAdLoader(context);
                }
            }
        }
        return instance;
    }

    private void requestAd() {
        // Asks for up to 8 ads per load and skips the request while a load is running, so repeated
        // calls do not stack loads.
        if (!adLoader.isLoading()) adLoader.loadAds(new AdRequest.Builder().build(), 8);
    }

    private void deliverAds() {
        while (!pendingRequests.isEmpty() && !ads.isEmpty()) {
            NativeAdSlot placeholder = (NativeAdSlot) pendingRequests.remove();
            placeholder.showAd((UnifiedNativeAd) ads.remove());
        }
        // Refills only when the cache is empty.
        if (ads.size() < 1) requestAd();
    }

    // Loading failed: tell every waiting slot that no ad is coming.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        while (!pendingRequests.isEmpty()) {
            NativeAdSlot placeholder = (NativeAdSlot) pendingRequests.remove();
            placeholder.showNoAd();
        }
    }

    void loadAd(NativeAdSlot placeholder) {
        if (ads.isEmpty()) {
            pendingRequests.add(placeholder);
            requestAd();
        } else {
            placeholder.showAd((UnifiedNativeAd) ads.remove());
            if (ads.size() < 1) requestAd();
        }
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        ads.add(ad);
        deliverAds();
    }
}
