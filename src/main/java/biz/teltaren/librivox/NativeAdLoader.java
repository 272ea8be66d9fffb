package biz.teltaren.librivox;

import android.content.Context;

import com.google.android.gms.ads.c_2;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shared source of native ads. Slots that ask while no ad is held wait in pendingRequests,
 * first-in first-out. An ad that arrives with no slot waiting stays in ads until the next loadAd
 * call.
 */
public class NativeAdLoader extends com.google.android.gms.ads.a_2
        implements com.google.android.gms.ads.formats.q {

    private final com.google.android.gms.ads.b_2 adLoader;
    private final Queue ads = new ConcurrentLinkedQueue();
    private final Queue pendingRequests = new ConcurrentLinkedQueue();

    private NativeAdLoader(Context context) {
        adLoader = new c_2(context, context.getString(R.string.admob_native_ad_id))
                .a((com.google.android.gms.ads.formats.q) this)
                .a((com.google.android.gms.ads.a_2) this)
                .a(new com.google.android.gms.ads.formats.f().a(2).a())
                .a();
    }

    private static NativeAdLoader instance;
    private static final Object lock = new Object();

    /**
     * Built only once, from the application context, so the singleton never keeps the first
     * caller's activity alive.
     */
    static NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    context = context.getApplicationContext();
                    instance = new NativeAdLoader(context);
                }
            }
        }
        return instance;
    }

    private void requestAd() {
        if (!adLoader.a()) adLoader.a(new com.google.android.gms.ads.e().a(), 8);
    }

    /**
     * Gives held ads to waiting slots in arrival order until either queue runs out, then asks for
     * another ad once none is left in stock.
     */
    private void deliverAds() {
        while (!pendingRequests.isEmpty() && !ads.isEmpty()) {
            NativeAdSlot placeholder = (NativeAdSlot) pendingRequests.remove();
            placeholder.showAd((com.google.android.gms.ads.formats.p) ads.remove());
        }
        if (ads.size() < 1) requestAd();
    }

    // Loading failed: tell every waiting slot that no ad is coming.
    @Override
    public void a(int errorCode) {
        while (!pendingRequests.isEmpty()) {
            NativeAdSlot placeholder = (NativeAdSlot) pendingRequests.remove();
            placeholder.showNoAd();
        }
    }

    /**
     * A slot gets a held ad right away, or waits until deliverAds fills it or the failure callback
     * tells it no ad is coming.
     */
    void loadAd(NativeAdSlot placeholder) {
        if (ads.isEmpty()) {
            pendingRequests.add(placeholder);
            requestAd();
        } else {
            placeholder.showAd((com.google.android.gms.ads.formats.p) ads.remove());
            if (ads.size() < 1) requestAd();
        }
    }

    @Override
    public void a(com.google.android.gms.ads.formats.p ad) {
        ads.add(ad);
        deliverAds();
    }
}
