/*
 * Holds one companion ad's display data: its placement, its duration in milliseconds, its resource
 * and click URLs, and the load parameters it was built from, which getCompanion returns. Both
 * constructors call reset first, so text fields start empty and durations start at -1 before any
 * caller values are applied.
 */
package com.ads.core.ad;

import com.core.AdPlaybackData;
import com.core.CompanionPlacement;
import com.ad.request.AdLoadParams;

public class CompanionAd implements AdPlaybackData {
	
	private CompanionPlacement placement = CompanionPlacement.SERVER_SIDE;
	private long durationMs;
	private long timeoutMs;
	private String creativeId;
	private String resourceUrl;
	private String clickUrl;
	private AdLoadParams companion = null;
	
	public CompanionAd() {
		reset();
	}
	
	public CompanionAd(CompanionPlacement adPlacement, final AdLoadParams adComponionInfo) {
		reset();
		placement = adPlacement;
		companion = adComponionInfo;
	}
	
	private static String EMPTY_STRING = "";
	
	/**
	 * With null parameters the reset values stay, so getDuration returns -1. The parameter
	 * duration is multiplied by 1000, so 15 becomes 15000 ms.
	 */
	public static CompanionAd fromResource(final AdLoadParams adComponionInfo) {
		CompanionAd companionAd = new CompanionAd(CompanionPlacement.SERVER_SIDE, adComponionInfo);
		if(adComponionInfo == null) {
			return companionAd;
		}
		companionAd.setDuration(adComponionInfo.duration*1000);
		companionAd.setResourceUrl(adComponionInfo.resourceUrl);
		return companionAd;
	}
	
	@Override
	public long getDuration() {
		return durationMs;
	}

	public void setDuration(long durationMs) {
		this.durationMs = durationMs;
	}

	public void setResourceUrl(String url) {
		resourceUrl = url;
	}
	
	@Override
	public  AdLoadParams getCompanion() {
		return this.companion;
	}

	public void setClickUrl(String url) {
		clickUrl = url;
	}

	/**
	 * A duration of -1 means unset; AdBreakManager.startIfPlayable ignores any ad whose duration
	 * is not positive.
	 */
	public void reset() {
		creativeId = EMPTY_STRING;
		resourceUrl = EMPTY_STRING;
		clickUrl = EMPTY_STRING;
		durationMs = -1;
		timeoutMs = -1;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}
}
