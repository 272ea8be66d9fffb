package com.ads.sdk.core.vast.model;

import com.b.c.d.vast.NonLinearCreativeEntry;

import java.util.HashMap;

/**
 * Stand-in for the SDK's non-linear media payload (missing from the fragment), filled by
 * VastAd.getMediaPayloads. CompositeAdInfo walks these lists as NonLinearCreativeEntry, so it is
 * one; impressionTrackers, customClicks, clickTrackers, duration, sessionId, visitorCookie and
 * zone are the fields it inherits from Creative.
 */
public class AdPayloadItem extends NonLinearCreativeEntry {
    public String creativeZone;
    public String adParameters;
    public HashMap trackingEvents;
    public Resource resource;
    public Object nestedComponent;
    public String clickThrough;
    public String originalClickThrough;
    public boolean hasNestedComponent;

    @Override
    public HashMap getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public void setTrackingEvents(HashMap trackingEvents) {
        this.trackingEvents = trackingEvents;
    }
}
