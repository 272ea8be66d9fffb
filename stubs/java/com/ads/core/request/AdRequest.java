package com.ads.core.request;

/**
 * Stand-in for the SDK's ad request (missing from the fragment): the fields
 * AdRequestManager.buildAdRequest reads. companionZones and tagsArray are read without a null
 * check, so they start empty.
 */
public class AdRequest {
    public String referrer;
    public String zoneId;
    public String zoneAlias;
    public String protocolVersion;
    public String companionZones = "";
    public String tagsArray = "";
    public String customParams;
    public int duration;
    public int requestTimeout;
}
