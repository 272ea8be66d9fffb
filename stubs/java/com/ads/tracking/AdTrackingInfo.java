package com.ads.tracking;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the SDK's tracking configuration (missing from the fragment): the fields
 * AdResponseParser writes and the URL lists EventTracker reads, which it sizes and walks, so
 * they start empty.
 */
public class AdTrackingInfo {
    public String mediaUrl;
    public String clickThrough;
    public ArrayList clickTracking;
    public ArrayList customClicks;
    public String errorUrl;
    public String impressionUrl;
    public HashMap trackingEvents;

    public HashMap<String, ArrayList<UrlTracker>> eventsByName;
    public ArrayList<UrlTracker> impressionUrls = new ArrayList<>();
    public ArrayList<UrlTracker> eTagImpressionUrls = new ArrayList<>();
    public ArrayList<UrlTracker> clickThroughUrls = new ArrayList<>();
    public ArrayList<UrlTracker> customClickUrls = new ArrayList<>();
}
