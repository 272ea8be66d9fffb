/*
 * Stands in for an ad with no content: getAds returns one AdInfoData typed "empty", with empty
 * impression and click tracker lists, one empty ad system and no payloads. CompositeAdInfo checks
 * that type when it merges click tracker attempts.
 */
package com.b.c.d.vast;

import com.ads.sdk.core.vast.model.AdInfoData;
import com.ads.sdk.core.vast.request.data.AdRequest;

import java.util.ArrayList;

public class EmptyAdInfo extends AdInfo
{
	@Override
	public ArrayList getAds(AdRequest adRequest)
	{
		AdInfoData adCollector = new AdInfoData();
		adCollector.adType = "empty";
		adCollector.impressions = new ArrayList();

		adCollector.visitorCookie = "";
		adCollector.externalImpressions = new ArrayList();
		adCollector.clickTrackers = new ArrayList();
		adCollector.adSystems.add("");

		adCollector.adPayload = null;
		adCollector.mediaPayloads = null;

		ArrayList adInfos = new ArrayList();
		adInfos.add(adCollector);
		return adInfos;
	}

}
