package com.ads.core.ad.tracking.url;

import com.ads.tracking.UrlTracker;

/** Stand-in for the SDK's VAST tracking-event URL (missing from the fragment): a UrlTracker. */
public class TrackingUrl extends UrlTracker {
    public TrackingUrl(String url, String id) {
        super(url, id);
    }
}
