package com.ads.sdk.core.vast.model;

import java.util.ArrayList;

/**
 * Stand-in for the SDK's collected ad data (missing from the fragment), filled by SingleAdInfo,
 * EmptyAdInfo and CompositeAdInfo. It extends the shape AdResponseParser casts these ads to.
 */
public class AdInfoData extends com.ads.core.request.vast.data.AdInfoData {
    public String adType;
    public ArrayList impressions;
    public String visitorCookie;
    public ArrayList externalImpressions;
    public ArrayList clickTrackers;
    public ArrayList adSystems = new ArrayList();
    public AdPayload adPayload;
    public ArrayList mediaPayloads;
    public String extensions;
    public Object metadata;
    public int maxNonLinearDuration;
    public Object properties;
}
