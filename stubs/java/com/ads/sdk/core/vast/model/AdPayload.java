package com.ads.sdk.core.vast.model;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the SDK's linear ad payload (missing from the fragment), filled by VastAd.getAdInfo. */
public class AdPayload {
    public MediaFile mediaFile;
    public String adParameters;
    public ArrayList impressionTrackers;
    public ArrayList customClicks;
    public ArrayList clickTrackers;
    public int duration;
    public String sessionId;
    public HashMap trackingEvents;
    public String visitorCookie;
    public String zone;
    public boolean hasNestedComponent;
    public String creativeZone;
}
