package com.ads.core.ad.vast.model.types;

import com.b.c.d.vast.SingleAdInfo;

import org.w3c.dom.Element;

/** Stand-in for the SDK's single inline VAST 2 ad (missing from the fragment): a SingleAdInfo over a VastV2NonLinearAd. */
public class VastInlineAd extends SingleAdInfo {
    public VastInlineAd(Element inLine) {
        vastAd = new VastV2NonLinearAd(inLine);
    }
}
