/*
 * A composite ad whose single child is a VastNonLinearAds built from the same element.
 */
package com.ads.core.ad.vast.model.types;

import com.b.c.d.vast.CompositeAdInfo;
import com.ads.log.CallerLog;

import org.w3c.dom.Element;

public class VastWrapperAd extends CompositeAdInfo {

    public VastWrapperAd(Element xmlElement) {
        CallerLog.logCallerInfo();
        addChild(new VastNonLinearAds(xmlElement));
    }
}
