/*
 * Models an inline non-linear ad: the one-argument constructor passes isWrapper false to InlineAd.
 * Each NonLinear under NonLinearAds becomes a "vast2nonLinear" creative in the inherited ads list,
 * and a NonLinearAds with none is only logged. Click trackers come from the Error tag. The visitor
 * cookie is the AdContext text of an AdServer extension, cached in sessionId.
 */
package com.ads.core.ad.vast.model.types;

import com.ads.core.ad.tracking.url.ErrorUrl;
import com.ads.util.XmlUtils;
import com.b.c.d.vast.Creative;
import com.ads.log.CallerLog;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VastV2NonLinearAd extends InlineAd {

    public VastV2NonLinearAd(Element xmlElement) {
        super(xmlElement);
    }

    @Override
    protected void parseNonLinearAds(Element nonLinearElements) {
        NodeList nonLinearNodes = nonLinearElements.getElementsByTagName("NonLinear");
        if (nonLinearNodes.getLength() > 0) {
            for (int i = 0; i < nonLinearNodes.getLength(); i++) {
                Element nonLinearNode = (Element) nonLinearNodes.item(i);
                ArrayList adList = ads;
                String id = adId;
                Element extensions;
                if (adElement.getElementsByTagName("Extensions").getLength() > 0) {
                    extensions = (Element) adElement.getElementsByTagName("Extensions").item(0);
                } else {
                    extensions = null;
                }
                adList.add(Creative.create(
                            nonLinearNode, "vast2nonLinear", id, extensions));
            }
        } else {
            CallerLog.logErrorTrace("NonLinear ad has to present for Inline Vast2 NonLinearAds tag");
        }
    }

    @Override
    public ArrayList getClickTrackers() {
        // Built once. It holds at most one ErrorUrl from non-empty Error text, created with the
        // two-argument constructor.
        if (clickTrackers == null) {
            clickTrackers = new ArrayList();
            String errorUrl = XmlUtils.findTagText(adElement, "Error");
            if ((errorUrl != null) && !errorUrl.equals("")) {
                clickTrackers.add(new ErrorUrl(errorUrl, ""));
            }
        }
        return clickTrackers;
    }

    @Override
    public String getVisitorCookie() {
        // A null value means the lookup has not run yet. Setting "" first means a failed search
        // still caches "" and is not repeated. The first AdServer Extension with an AdContext wins
        // because of the break, and each extension of another type is logged.
        if (sessionId == null) {
            sessionId = "";
            if ((adElement.getElementsByTagName("Extensions") != null) && (adElement.getElementsByTagName("Extensions").
                    getLength() > 0)) {
                NodeList extensionsNodes = adElement.getElementsByTagName("Extensions");
                NodeList extensions = XmlUtils.getElementsByTag((Element) extensionsNodes.item(0), "Extension", true);
                if (extensions != null) {
                    for (int i = 0; i < extensions.getLength(); i++) {
                        Element extension = (Element) extensions.item(i);
                        if (extension.getAttribute("type").equalsIgnoreCase("AdServer")) {
                            String adContext = XmlUtils.findTagText(extension,
                                    "AdContext");
                            if (adContext != null) {
                                sessionId = adContext;
                                break;
                            }
                        } else {
                            CallerLog.logErrorTrace("No Adserver tag or attribute" +
                                    " was found for the context");
                        }
                    }
                } else {
                    CallerLog.logErrorTrace("No extensions were found!");
                }
            } else {
                CallerLog.logErrorTrace("No Extensions tag!");
                sessionId = "";
            }
        }
        return sessionId;
    }
}
