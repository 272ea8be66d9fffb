package com.ads.core.request.listener;

import com.ad.request.AdLoadParams;
import com.core.AdRequestException;

/** Stand-in for the SDK's ad response listener (missing from the fragment), called by RequestTask.deliver. */
public interface AdResponseListener {
    void onAdLoaded(AdLoadParams params);

    void onAdError(AdRequestException e);
}
