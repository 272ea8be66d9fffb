package com.b.c.d.vast;

import com.ads.sdk.core.vast.ads.v2.creative.LinearCreative;
import com.ads.sdk.core.vast.ads.v2.creative.NonLinearCreative;
import com.ads.sdk.core.vast.ads.v2.creative.InternalLinearCreative;
import com.ads.sdk.core.vast.ads.v2.creative.CompanionCreative;
import com.ads.sdk.core.tracking.pixel.TrackingPixel;
import com.ads.log.CallerLog;
import com.ads.util.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Creative {

	protected Element element;
	protected Element adParametersElement;
	protected String apiFramework;
	public String visitorCookie;
	public String zone;
	public String sessionId;

	protected HashMap trackingMap;
	protected ArrayList customClicks;
	protected ArrayList impressionTrackers;
	protected ArrayList clickTrackers;
	protected String clickThroughUrl;
	protected int duration;

	public Creative()
	{
	}

	/**
	 * Same as the five-argument form with the internal stack switched off.
	 */
	public static Creative create(Element creativeXml, String creativeType, String apiFramework, Element adParamsXml)
	{
		return create(creativeXml, creativeType, apiFramework, adParamsXml, false);
	}

	/**
	 * This will create correct creative based on parameters
	 *
	 * @param creativeXml: <Creative/> element for standard types or <Ad/> element for Template type
	 * @param creativeType: vast1linear, vast2companion, vast2nonLinear
	 * @param apiFramework:    JAVASCRIPT, FLASH or null if this is a playback type
	 * @param adParamsXml: element holding the ad parameters
	 * @param bInternalVASTStack : switch that indicates if we should parse using the internal vast-vpaid stack
	 */
	public static Creative create(Element creativeXml, String creativeType, String apiFramework, Element adParamsXml, boolean bInternalVASTStack)
	{
		// Type names are compared case-insensitively. An unknown type returns null and a null type
		// throws. The internal stack switch only affects vast1linear.
		if (creativeType.equalsIgnoreCase("vast1linear"))
		{
			if (bInternalVASTStack)
			{
				return new InternalLinearCreative(creativeXml, apiFramework, adParamsXml);
			}
			else
			{
				return new LinearCreative(creativeXml, apiFramework, adParamsXml);
			}
		}
		else if (creativeType.equalsIgnoreCase("vast2nonLinear"))
		{
			return new NonLinearCreative(creativeXml, apiFramework, adParamsXml);
		}
		else if (creativeType.equalsIgnoreCase("vast2companion"))
		{
			return new CompanionCreative(creativeXml, apiFramework, adParamsXml);
		}
		return null;
	}
	/**
	 *
	 * @return hash map with arrays of event/ instances_counter to wire the tracking events for this creative
	 */
	public HashMap getTrackingEvents() {
		CallerLog.logErrorTrace("Tracking events Override");
		return null;
	}

	/**
	 * set the tracking events for this component
	 * @param oEvents event persistence dictionary
	 */
	public void setTrackingEvents(HashMap oEvents) {
		this.trackingMap = oEvents;
	}

	/**
	 * @return tracking mapping to pass along with the final ad media
	 */
	protected HashMap mergeCustomTrackings(HashMap trackingEvents)
	{
		// collect custom tracking in case we have some
		HashMap customTrckEvents = getCustomTrackings();

		CallerLog.logVerbose("trackingEvents=" + trackingEvents);
		CallerLog.logVerbose("customTrckEvents=" + customTrckEvents);
		if (customTrckEvents != null)
		{
			for (Object entryObject : customTrckEvents.entrySet())
			{
				Map.Entry entry = (Map.Entry) entryObject;
				String key = (String) entry.getKey();
				if (trackingEvents.get(key) == null)
				{
					// Creates the list for an event that appears only among the custom trackings.
					trackingEvents.put(key, new ArrayList());
				}
				ArrayList trctr = (ArrayList) trackingEvents.get(key);
				ArrayList values = (ArrayList) entry.getValue();
				for (int i = 0; i < values.size(); i++)
				{
					trctr.add(new TrackingPixel((String) values.get(i), null) );
				}
			}
		}
		CallerLog.logVerbose("trackingEvents size=" + trackingEvents.size() + " trackingEvents=" + trackingEvents);
		return trackingEvents;
	}

	/**
	 * @return impression for this ad (external trackers) these are pixel type events
	 */
	public ArrayList getImpressionTrackers() {
		CallerLog.logErrorTrace("82 Override");
		return null;
	}

	/**
	 * @return custom click when this ad is clicked
	 */
	public ArrayList getCustomClicks() {
		CallerLog.logErrorTrace("88 Override");
		return null;
	}

	/**
	 * @return click when trackers exists
	 */
	public ArrayList getClickTrackers() {
		CallerLog.logErrorTrace("Custom clicks Override");
		return null;
	}

	/**
	 *
	 * @return duration of this creative
	 */
	public int getDuration() {
		CallerLog.logErrorTrace("Non adswizz non linear is checking for this");
		return -1;
	}

	/**
	 *
	 * @return visitor cookie which has to be used for this creative
	 */
	public String getVisitorCookie() {
		CallerLog.logDebug("Non adswizz creative vas asked for visitor cookie!");
		return null;
	}

	/**
	 *
	 * @return -  zone which has to be used for this creative
	 */
	public String getZone() {
		CallerLog.logDebug("Non adswizz creative was asked for zone");
		return null;
	}

	/**
	 *
	 * @return -  sessionId which has to be used for this creative
	 */
	public String getSessionId() {
		CallerLog.logDebug("Non adswizz creative was asked for sessionId");
		return null;
	}

	/**
	 * @return adParameters text for this creative
	 */
	public String getAdParameters()
{
	// Reads from element, not from adParametersElement.
	return XmlUtils.findTagText(element, "AdParameters");
}
	//--------Custom Trackings ----------



	/**
	 * @return custom tracking dict (arrays)
	 * These are the extensions to tracking real time events
	 */
	protected HashMap getCustomTrackings()
{
	CallerLog.logCallerInfo();

	ArrayList extensions = XmlUtils.collectExtensions(adParametersElement, "CustomTracking");
	HashMap customTrackings = null;
	// The loop below runs only over found extensions, so it never reaches a null map.
	if (extensions.size() > 0)
	{
	customTrackings = new HashMap();
	}

	// one even type can have multiple events for tracking
	for (Element tracking : (ArrayList<Element>)extensions)
	{
		NodeList trackingEvents = tracking.getElementsByTagName("TrackingEvents");
		if (trackingEvents.getLength() > 0)
		{
			for (int index = 0; index < trackingEvents.getLength(); index++)
			{
				Element eventXml = (Element) trackingEvents.item(index);
				NodeList trackingEventList = eventXml.getElementsByTagName("Tracking");

				for (int trackIndex = 0; trackIndex < trackingEventList.getLength(); trackIndex++)
				{
					// Tracking elements sharing an event value share one list.
					if (customTrackings.get(((Element) trackingEventList.item(trackIndex)).getAttribute("event")) == null)
					{
						customTrackings.put(((Element) trackingEventList.item(trackIndex)).getAttribute("event"), new ArrayList());
					}
					((ArrayList) customTrackings.get(((Element) trackingEventList.item(trackIndex)).getAttribute("event"))).add(XmlUtils.getChildText((Element) trackingEventList.item(trackIndex)));
					CallerLog.logVerbose("~custom event: " + ((Element) trackingEventList.item(trackIndex)).getAttribute("event") + "->" + XmlUtils.getChildText((Element) trackingEventList.item(trackIndex)));
				}
			}
		}
	}

	if (customTrackings != null)
	{
		return customTrackings;
	}
	CallerLog.logErrorTrace("No Custom events for Custom Trackings");
	return null;
}
}
