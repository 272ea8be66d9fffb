/*
 * Models a non-linear ad read from a wrapper element: it passes isWrapper true to InlineAd and
 * overrides the parsing of NonLinearAds, the maximum-duration lookup, the click trackers and the
 * zone. Non-linear creatives go into the inherited ads list as "vast2nonLinear" creatives. The
 * zone is the VASTAdTagURI text.
 */
package com.ads.core.ad.vast.model.types;

import com.ads.core.ad.tracking.url.ErrorUrl;
import com.ads.util.XmlUtils;
import com.b.c.d.vast.Creative;
import com.ads.log.CallerLog;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VastNonLinearAds extends InlineAd {

    public VastNonLinearAds(Element xmlElement) {
        super(xmlElement, true);
    }

    @Override
    protected void parseNonLinearAds(Element nonLinearElements) {
        NodeList nonLinearNodes = nonLinearElements.getElementsByTagName("NonLinear");
        NodeList trackingNodes = nonLinearElements.getElementsByTagName("TrackingEvents");
        // There are three cases. When both NonLinear and TrackingEvents are present, the code only
        // logs and adds no creative. With NonLinear alone, each NonLinear becomes one creative.
        // With no NonLinear, whether it has tracking only or is empty, the whole NonLinearAds
        // element becomes a single creative.
        if ((nonLinearNodes.getLength() > 0) && (trackingNodes.getLength() > 0)) {
            CallerLog.logErrorTrace("Cannot have tracking events and nonLinear creative" +
                    " under the same NonLinearAds tag!");
        } else if (nonLinearNodes.getLength() > 0) {
            for (int i = 0; i < nonLinearNodes.getLength(); i++) {
                Element nonLinearNode = (Element) nonLinearNodes.item(i);
                ArrayList adList = ads;
                String id = adId;
                Element extensions;
                if (adElement.getElementsByTagName("Extensions").getLength() > 0) {
                    extensions = (Element) adElement.getElementsByTagName(
                            "Extensions").item(0);
                } else {
                    extensions = null;
                }
                adList.add(Creative.create(
                            nonLinearNode, "vast2nonLinear", id, extensions));
            }
        } else {
            ArrayList adList = ads;
            String id = adId;
            Element extensions;
            if (adElement.getElementsByTagName("Extensions").getLength() > 0) {
                extensions = (Element) adElement.getElementsByTagName("Extensions").
                        item(0);
            } else {
                extensions = null;
            }
            adList.add(Creative.create(
                        nonLinearElements, "vast2nonLinear", id, extensions));
        }
    }

    @Override
    public int getMaxNonLinearDuration() {
        // A duration of 0 is returned without any lookup. Otherwise each AdServer Extension
        // overwrites duration, so the last one wins, and missing or non-numeric text gives 0. With
        // no Extensions, the result is -1. For example, a duration of 30 with one AdServer
        // extension holding "15" returns 15. A lookup that yields 0 makes later calls skip the
        // search.
        if (duration != 0) {
            if ((adElement.getElementsByTagName("Extensions") != null) && (adElement.getElementsByTagName("Extensions").
                    getLength() > 0)) {
                NodeList extensionsNodes = adElement.getElementsByTagName("Extensions");
                NodeList extensions = XmlUtils.getElementsByTag((Element) extensionsNodes.item(0), "Extension", true);
                if (extensions != null) {
                    for (int i = 0; i < extensions.getLength(); i++) {
                        Element extension = (Element) extensions.item(i);
                        if (extension.getAttribute("type").equalsIgnoreCase("AdServer")) {
                            duration = XmlUtils.parseIntOrZero(
                                    XmlUtils.findTagText(extension,
                                            "MaxNonLinearDuration"));
                        } else {
                            CallerLog.logErrorTrace("No AdServer typed Extension tag was found!");
                        }
                    }
                }
                else {
                    CallerLog.logErrorTrace("No Extension tags were found!");
                }
            } else {
                CallerLog.logErrorTrace("No Extenstions tag!");
                duration = -1;
            }
        }
        return duration;
    }

    @Override
    public ArrayList getClickTrackers() {
        // Built once. It holds at most one ErrorUrl, taken from the Error tag when its text is
        // non-empty.
        if (clickTrackers == null) {
            clickTrackers = new ArrayList();
            String errorUrl = XmlUtils.findTagText(adElement, "Error");
            if ((errorUrl != null) && !errorUrl.equals("")) {
                clickTrackers.add(new ErrorUrl(errorUrl, "", true));
            }
        }
        return clickTrackers;
    }

    @Override
    public String getZone() {
        return XmlUtils.findTagTextChecked(adElement, "VASTAdTagURI", true);
    }
}
