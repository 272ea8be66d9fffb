package com.ads.sdk.core.vast.ads.v2.creative;

import com.b.c.d.vast.NonLinearCreativeEntry;

import org.w3c.dom.Element;

/** Stand-in for the SDK's VAST 2 non-linear creative (missing from the fragment). */
public class NonLinearCreative extends NonLinearCreativeEntry {
    public NonLinearCreative(Element creativeXml, String apiFramework, Element adParamsXml) {
        super(creativeXml, apiFramework, adParamsXml);
    }
}
