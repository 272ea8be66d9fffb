/*
 * Packs one VastAd into a single AdInfoData. Each getAds call reads the media payloads, ad
 * payload, impressions, visitor cookie, ad system, extensions text and click trackers from vastAd,
 * and returns them as a one-item list. vastAd must be set before getAds is called, and nothing is
 * cached between calls.
 */
package com.b.c.d.vast;

import com.ads.sdk.core.vast.model.AdInfoData;
import com.ads.sdk.core.vast.request.data.AdRequest;
import com.ads.util.XmlUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class SingleAdInfo extends AdInfo
{
	/**
	 * object which implements the standard fields
	 */
	protected VastAd vastAd;

	@Override
	public ArrayList getAds(AdRequest adRequest)
	{
		AdInfoData adCollector = new AdInfoData();

		adCollector.mediaPayloads = vastAd.getMediaPayloads(adRequest);
		adCollector.adPayload = vastAd.getAdInfo(adRequest);
		adCollector.impressions = vastAd.getImpressions();
		adCollector.visitorCookie = vastAd.getVisitorCookie();
		adCollector.externalImpressions = vastAd.getExternalImpressions();	// external impression trackers (pixels)
		adCollector.adSystems.add(vastAd.getAdSystem());
		adCollector.extensions = XmlUtils.getChildText((Element) vastAd.getExtensions());
		adCollector.clickTrackers = vastAd.getClickTrackers();

		ArrayList adInfos = new ArrayList();
		adInfos.add(adCollector);
		return adInfos;
	}
}
