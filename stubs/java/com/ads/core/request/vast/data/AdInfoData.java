package com.ads.core.request.vast.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the ad data as AdResponseParser reads it (missing from the fragment). The VAST
 * model's com.ads.sdk.core.vast.model.AdInfoData extends it, since the parser casts the model's
 * ads to this type.
 */
public class AdInfoData {
    public Creative creative;
    public String adId;
    public String errorUrl;
    public String impressionUrl;

    public static class Creative {
        public String creativeId;
        public int duration;
        public List mediaFiles;
        public String clickThrough;
        public ArrayList clickTracking;
        public HashMap trackingEvents;
    }
}
