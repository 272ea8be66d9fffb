package com.ads.sdk.core.vast.ads.v2.creative;

import com.b.c.d.vast.LinearCreativeEntry;

import org.w3c.dom.Element;

/** Stand-in for the SDK's linear creative of the internal VAST stack, used for wrapped ads (missing from the fragment). */
public class InternalLinearCreative extends LinearCreativeEntry {
    public InternalLinearCreative(Element creativeXml, String apiFramework, Element adParamsXml) {
        super(creativeXml, apiFramework, adParamsXml);
    }
}
