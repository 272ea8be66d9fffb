package com.ads.core.ad.tracking.url;

import com.ads.tracking.UrlTracker;

/** Stand-in for the SDK's VAST impression URL (missing from the fragment): a UrlTracker. */
public class ImpressionUrl extends UrlTracker {
    public ImpressionUrl(String url, String id) {
        super(url, id);
    }
}
