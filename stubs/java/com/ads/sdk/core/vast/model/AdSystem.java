package com.ads.sdk.core.vast.model;

/** Stand-in for the SDK's VAST AdSystem entry (missing from the fragment): name and version. */
public class AdSystem {
    public final String name;
    public final String version;

    public AdSystem(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
