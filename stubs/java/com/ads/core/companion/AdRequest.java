package com.ads.core.companion;

/** Stand-in for the SDK's companion configuration (missing from the fragment), read by CompanionAdManager. */
public class AdRequest {
    public boolean inContext;
    public String zoneId;
    public String configUrl;
}
