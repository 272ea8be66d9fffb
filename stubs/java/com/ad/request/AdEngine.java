package com.ad.request;

import com.ads.core.request.AdRequest;
import com.ads.core.request.listener.AdResponseListener;

/** Stand-in for the SDK's ad engine interface (missing from the fragment), implemented by fetch.AdRequestManager. */
public interface AdEngine {
    void requestAd(AdRequest adRequest, AdResponseListener listener);
}
