package com.ads.sdk.core.vast.ads.v2.creative;

import com.b.c.d.vast.Creative;

import org.w3c.dom.Element;

/** Stand-in for the SDK's VAST 2 companion creative (missing from the fragment): a Creative over its element. */
public class CompanionCreative extends Creative {
    public CompanionCreative(Element creativeXml, String apiFramework, Element adParamsXml) {
        this.element = creativeXml;
        this.apiFramework = apiFramework;
        this.adParametersElement = adParamsXml;
    }
}
