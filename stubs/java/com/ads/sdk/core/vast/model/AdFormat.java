package com.ads.sdk.core.vast.model;

/** Stand-in for the SDK's ad document format (missing from the fragment): type and version, as AdInfo.parseAdFormat gives them. */
public class AdFormat {
    private final String type;
    private final String version;

    public AdFormat(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
