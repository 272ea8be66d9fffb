package com.ads.sdk.core.tracking.pixel;

import com.ads.tracking.UrlTracker;

/** Stand-in for the SDK's custom tracking pixel (missing from the fragment): a UrlTracker. */
public class TrackingPixel extends UrlTracker {
    public TrackingPixel(String url, String id) {
        super(url, id);
    }
}
