package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob: the native ad loader, under the obfuscated name the app uses. There is no ad
 * network here, so every request ends, on the main thread, with "no fill" to the ad listener.
 */
public class b_2 {
    private final a_2 adListener;
    private boolean loading;

    b_2(a_2 adListener) {
        this.adListener = adListener;
    }

    /** isLoading */
    public boolean a() {
        return loading;
    }

    /** loadAds */
    public void a(AdRequest request, int maxNumberOfAds) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) adListener.a(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
