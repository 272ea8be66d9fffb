/*
 * Callbacks AdBreakManager sends when an ad break starts and ends.
 */
package com.ads.core.ad.manager;

import com.ads.core.ad.CompanionAd;

public interface AdBreakListener {
	public void onAdStarted(CompanionAd ad);
	public void onAdFinished(boolean timedOut);
}
