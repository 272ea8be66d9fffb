package com.b.c.d.g;

import com.ad.request.AdLoadParams;
import com.ads.core.request.listener.AdResponseListener;
import com.b.c.d.b_2;
import com.b.c.j;
import com.core.AdRequestException;

/**
 * Stand-in for the SDK's ad response listener under the name the app uses (com.b.c.d.g.a_2):
 * a(b_2) loaded, a(j) error. It is a com.ads.core.request.listener.AdResponseListener, so the
 * SDK's onAdLoaded and onAdError reach these two.
 */
public interface a_2 extends AdResponseListener {
    void a(b_2 response);

    void a(j error);

    @Override
    default void onAdLoaded(AdLoadParams params) {
        a(new b_2(params));
    }

    @Override
    default void onAdError(AdRequestException e) {
        a(new j(e));
    }
}
