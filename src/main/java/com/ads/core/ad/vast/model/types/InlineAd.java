/*
 * Builds a VAST inline ad model from an Ad element. The constructor walks each Creative under
 * Creatives. A Linear creative becomes a Creative of type "vast1linear" that is added to the
 * inherited impressions list, and a NonLinearAds element is handed to the parseNonLinearAds hook,
 * which subclasses override. parseTrackingEvents is a static helper that maps event names to
 * tracking URLs. getImpressions builds ImpressionUrl objects from the Impression tags on first use
 * and caches them.
 */
package com.ads.core.ad.vast.model.types;

import com.ads.core.ad.tracking.url.ImpressionUrl;
import com.ads.core.ad.tracking.url.TrackingUrl;
import com.ads.util.MiscUtils;
import com.ads.util.XmlUtils;
import com.b.c.d.vast.Creative;
import com.b.c.d.vast.VastAd;
import com.ads.log.CallerLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InlineAd extends VastAd {

    public InlineAd(Element xmlElement) {
        this(xmlElement, false);
    }

    /**
     * isWrapper is passed on to Creative.create for linear creatives; the one-argument constructor
     * uses false.
     */
    public InlineAd(Element xmlElement, boolean isWrapper) {
        super(xmlElement);
        Element creatives;
        ArrayList adList;
        creatives = XmlUtils.findElementByTag(adElement, "Creatives", true);
        if (creatives != null) {
            NodeList creativesNodes = XmlUtils.getElementsByTag(creatives, "Creative", true);
            for (int i = 0; i < creativesNodes.getLength(); i++) {
                Element creativeNode = (Element) creativesNodes.item(i);
                // CompanionAds can be returned here but has no branch of its own, so it falls
                // through to the log as not accepted.
                String creativeType = XmlUtils.getChildTagName(creativeNode, true, "Linear", "NonLinearAds", "CompanionAds");
                if (creativeType.equalsIgnoreCase("Linear")) {
                    Element linear = XmlUtils.findFirstElement(creativeNode, "Linear");
                    if (linear != null) {
                        adList = impressions;
                        String id = adId;
                        Element extensions;
                        // getElementsByTagName searches all descendants, so the first Extensions
                        // element anywhere under the ad is used, or null when there is none.
                        if (adElement.getElementsByTagName("Extensions").getLength() > 0) {
                            extensions = (Element) adElement.getElementsByTagName("Extensions").item(0);
                        } else {
                            extensions = null;
                        }
                        adList.add(Creative.create(linear, "vast1linear", id, extensions, isWrapper));
                    }
                } else if (creativeType.equalsIgnoreCase("NonLinearAds")) {
                    Element nonLinearAds = XmlUtils.findFirstElement(creativeNode,
                            "NonLinearAds");
                    if (nonLinearAds != null) {
                        parseNonLinearAds(nonLinearAds);
                    }
                } else {
                    CallerLog.logErrorTrace("This type of creative is not accepted: [" + creativeType + "]");
                }
            }
        } else {
            CallerLog.logErrorTrace("There is no creative in the inline ad!");
        }
    }

    /**
     * Keys are lowercased event names and values are lists of TrackingUrl. For example,
     * event="Start" with text u1 and event="start" with text u2 give one key "start" holding two
     * URLs. An empty event attribute is logged and skipped. With no TrackingEvents or no Tracking
     * tags, an empty map is returned.
     */
    public static HashMap parseTrackingEvents(Element xmlElement) {
        Element trackEvents = XmlUtils.findFirstElement(xmlElement, "TrackingEvents");
        HashMap eventDics = new HashMap();
        if (trackEvents != null) {
            // This matches Tracking elements at any depth below TrackingEvents, not only direct
            // children.
            NodeList trackingNodes = trackEvents.getElementsByTagName("Tracking");
            if (trackingNodes.getLength() > 0) {
                for (int i = 0; i < trackingNodes.getLength(); i++) {
                    Element trackingElement = (Element) trackingNodes.item(i);
                    String event = trackingElement.getAttribute("event").toLowerCase();
                    if ((event == null) || event.equals("")) {
                        CallerLog.logErrorTrace(XmlUtils.defaultValue + "NodeName: Tracking -> attribute: event");
                    } else {
                        ArrayList trackers = (ArrayList) eventDics.get(event);
                        if (trackers == null) {
                            trackers = new ArrayList();
                            eventDics.put(event, trackers);
                        }
                        // The key is created even when the text is blank, so an event can map to
                        // an empty list.
                        if (MiscUtils.isNonBlank(XmlUtils.getChildText(trackingElement))) {
                            trackers.add(new TrackingUrl(XmlUtils.getChildText(trackingElement), null));
                        }
                    }
                }
            } else {
                CallerLog.logInfo("No Tracking tag in the TrackingEvents! Empty dictionary will be provided.");
            }
        } else {
            CallerLog.logInfo("No TrackingEvents tag! Empty dictionary will be provided.");
        }
        return eventDics;
    }

    /**
     * The base version only logs, so NonLinearAds content adds nothing unless a subclass overrides
     * this.
     */
    protected void parseNonLinearAds(Element nonLinearAds) {
        CallerLog.logErrorTrace("133 Override");
    }

    @Override
    public ArrayList getImpressions() {
        CallerLog.logCallerInfo();
        // A null value means the list is not built yet. Once built, even an empty list is cached,
        // so later calls do not rescan. For example, two Impression tags give two ImpressionUrl
        // entries, each with an empty second argument.
        if (externalImpressions == null) {
            ArrayList impressions = new ArrayList();
            ArrayList impNodes = XmlUtils.collectElements(adElement,
                    "Impression", true);
            if ((impNodes != null) && (impNodes.size() > 0)) {
                for (int i = 0; i < impNodes.size(); i++) {
                    impressions.add(new ImpressionUrl((String) impNodes.get(i), ""));
                }
            } else {
                CallerLog.logErrorTrace("There is no Impression!");
            }
            externalImpressions = impressions;
        }
        return externalImpressions;
    }

}
