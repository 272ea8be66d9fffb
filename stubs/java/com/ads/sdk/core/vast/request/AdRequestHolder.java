package com.ads.sdk.core.vast.request;

import com.ads.sdk.core.vast.request.data.AdRequest;

/** Stand-in for the SDK's request holder (missing from the fragment): keeps the request VastAd builds a payload for. */
public class AdRequestHolder {
    public final AdRequest request;

    public AdRequestHolder(AdRequest request) {
        this.request = request;
    }
}
