package com.ad.request;

import com.ads.tracking.EventTracker;

/**
 * Stand-in for the SDK's loaded-ad data (missing from the fragment): what AdResponseParser fills
 * for each ad and AdRequestManager and CompanionAd read. duration is in seconds.
 */
public class AdLoadParams {
    public int duration;
    public String resourceUrl;
    public String creativeId;
    public String mediaUrl;
    public String adId;
    private EventTracker eventTracker;

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }
}
