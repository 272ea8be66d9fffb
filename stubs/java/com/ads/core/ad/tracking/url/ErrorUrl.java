package com.ads.core.ad.tracking.url;

import com.ads.tracking.UrlTracker;

/** Stand-in for the SDK's VAST error URL (missing from the fragment): a UrlTracker, noting whether a wrapper gave it. */
public class ErrorUrl extends UrlTracker {
    public final boolean wrapper;

    public ErrorUrl(String url, String id) {
        this(url, id, false);
    }

    public ErrorUrl(String url, String id, boolean wrapper) {
        super(url, id);
        this.wrapper = wrapper;
    }
}
