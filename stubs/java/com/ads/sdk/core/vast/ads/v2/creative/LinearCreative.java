package com.ads.sdk.core.vast.ads.v2.creative;

import com.b.c.d.vast.LinearCreativeEntry;

import org.w3c.dom.Element;

/** Stand-in for the SDK's VAST 2 linear creative (missing from the fragment). */
public class LinearCreative extends LinearCreativeEntry {
    public LinearCreative(Element creativeXml, String apiFramework, Element adParamsXml) {
        super(creativeXml, apiFramework, adParamsXml);
    }
}
