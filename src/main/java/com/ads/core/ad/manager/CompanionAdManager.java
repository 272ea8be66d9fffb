/*
 * Loads companion ad pages into registered CompanionViews, which are held by weak reference so the
 * manager does not keep them alive. onAdStarted cancels refresh and gives each active view an
 * ad-specific URL, with the listener URL as its fallback. onAdFinished either reports the views as
 * out of context or posts a delayed refresh start, depending on the AdRequest's inContext flag.
 * The request URLs are built on the ad server's afr.php path from Sdk.
 */
package com.ads.core.ad.manager;

import android.net.Uri;
import android.os.Handler;

import com.core.LogLevel;
import com.core.Sdk;
import com.ads.core.ad.CompanionAd;
import com.ads.core.companion.AdRequest;
import com.ads.core.companion.CompanionView;
import com.ads.log.CategoryLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

public class CompanionAdManager {
	
	private AdRequest config;
	private ArrayList views = new ArrayList();
	private Runnable refreshTask;
	private Timer refreshTimer;
	private Handler handler;
	private int refreshIntervalMs;
	
	public CompanionAdManager() {
		config = new AdRequest();
		// The default refresh period is 30000 ms; setRefreshInterval changes it for the next
		// startRefresh.
		refreshIntervalMs = 30000;
		// The no-argument Handler binds to the constructing thread's looper, so refresh starts are
		// posted there.
		handler = new Handler();
		refreshTask = new StartRefreshTask(this);
	}

	/**
	 * Returns null without an ad server or with an empty resource URL. Otherwise it adds the
	 * listener id when present, sends the ad's click URL as zoneId and the encoded resource URL as
	 * context. If the click URL is empty, only the base and the optional listener parameter are
	 * returned.
	 */
	private String buildRequestUrl(String url, String clickUrl) {
		String baseUrl = getBaseUrl();
		if (baseUrl == null) {
			return null;
		}
		String returnValue = getBaseUrl() + "?";
		String returnUrl = null;
		if ((url != null) && (url.length() > 0)) {
			returnUrl = returnValue;
			if((Sdk.getListenerId() != null) && (Sdk.getListenerId().length() > 0)) {
				returnUrl = returnUrl + "aw_0_awz.listenerid=" + Sdk.getListenerId() + "&";
			}
			if ((clickUrl != null) && (clickUrl.length() > 0)) {
				// cb is the current time in seconds plus a random 0–999, so repeated requests
				// usually differ.
				returnUrl = returnUrl +
						"zoneId=" + clickUrl + "&" +
						"context" + "=" +
						Uri.encode(url) +
						"&cb=" + (System.currentTimeMillis() / 1000L + new Random().nextInt(1000));
			} else {
				CategoryLog.logDebug(LogLevel.INFORMATIONAL, "CompanionAdManager", "!!!!! Not OK! Invalid configuration!");
			}
		}
		return returnUrl;

	}

	private void notifyViews(CompanionAd ad) {
		removeDeadViews();
		Iterator i = views.iterator();
		while (i.hasNext()) {
			WeakReference ref = (WeakReference) i.next();
			if (( (CompanionView) ref.get()).isActive()) {
				String requestString = buildRequestUrl(ad.getResourceUrl(), ad.getClickUrl());
				String defaultRequestString = buildListenerUrl();
				String finalRequest = null;
				String fallback = null;
				// When both URLs are null, loadCompanion receives null and the view runs its
				// out-of-context handling.
				if ( requestString != null ) {
					finalRequest = requestString;
					fallback = defaultRequestString;
				} else if (defaultRequestString != null) {
					// no ad-specific request: load the listener URL without a fallback
					finalRequest = defaultRequestString;
				}
				((CompanionView) ref.get()).loadCompanion(finalRequest, fallback);
			}
		}
	}
	
	/**
	 * Trims the host and drops one trailing slash so the path joins with a single '/'; for
	 * example, "host/" becomes "host".
	 */
	private String getBaseUrl() {
		if((Sdk.getAdServer() == null)|| (Sdk.getAdServer().host == null)) {
			return null;
		}
		String host = Sdk.getAdServer().host.trim();
		if( host.endsWith("/") ) {
			host = host.substring(0, host.length() - 1);
		}
		return Sdk.getAdServer().getSchemeName() + "://" + host + "/www/delivery/afr.php";
	}

	private void removeDeadViews() {
		Iterator i = views.iterator();
		while (i.hasNext()) {
			WeakReference ref = (WeakReference) i.next();
			if (ref.get() == null) {
				i.remove();
			}
		}
	}

	/**
	 * Runs only for an in-context config. The timer fires once immediately and then every
	 * refreshIntervalMs, using the value read at scheduling time.
	 */
	final void startRefresh() {
		if (config == null) {
			return;
		}
		if (!config.inContext) {
			return;
		}
		refreshTimer = new Timer();
		refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 0L, refreshIntervalMs);
	}
	
	private void stopRefresh() {
		if (config == null) {
			return;
		}
		// Cancels both the delayed start and the running timer, even when the config has since
		// left context. A cancelled Timer cannot be rescheduled, so it is nulled for startRefresh
		// to replace.
		handler.removeCallbacks(refreshTask);
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
	}
	
	final void pushListenerUrl() {
		removeDeadViews();
		Iterator i = views.iterator();
		while (i.hasNext()) {
			WeakReference ref = (WeakReference) i.next();
			((CompanionView) ref.get()).loadCompanion(buildListenerUrl(), null);
		}
	}
	
	/**
	 * Needs an ad server and a zone id; hasZoneId in turn requires at least one registered view.
	 */
	private String buildListenerUrl() {
		if ((getBaseUrl() == null) || (!hasZoneId())) {
			return null;
		}
		String returnUrl = getBaseUrl() + "?" + "aw_0_awz.listenerid" + "=" + Sdk.getListenerId();
		returnUrl = returnUrl + "&zoneId=" + config.zoneId + "&" + "cb" + "=" + (System.currentTimeMillis() / 1000L + new Random().nextInt(1000));
		return returnUrl;
	}

	private boolean isActive() {
		boolean requirementsMet = false;
		if ((getBaseUrl() != null) && (getBaseUrl().length() > 0) && (views.size() > 0)) {
			requirementsMet = true;
		}
		return requirementsMet;
	}

	private boolean hasZoneId() {
		boolean returnValue = false;
		if (isActive() && (config != null) && (config.zoneId != null) && (config.zoneId.length() > 0)) {
			returnValue = true;
		}
		return returnValue;
	}
	
	/**
	 * Sets the static timeout shared by every CompanionView, not only this manager's views.
	 */
	public void setTimeout(int timeout) {
		CompanionView.TIMEOUT_MS = timeout;
	}
	
	public void onAdStarted(CompanionAd ad) {
		if (!isActive()) {
			return;
		}
		stopRefresh();
		notifyViews(ad);
	}
	
	public void setConfig(AdRequest config) {
		this.config = config;
		removeDeadViews();
		try {
			if (this.config != null) {
				for (int i = 0; i < views.size(); i++) {
					CompanionView view = (CompanionView) ((WeakReference) views.get(i)).get();
					view.outOfContext = (!this.config.inContext);
				}
			}
			return;
		} catch (Exception e) {}
	}
	
	/**
	 * With an out-of-context config, each live view's listener gets onCompanionOutOfContext.
	 * Otherwise, given a zone id and skipRefresh false, the refresh start is posted 500 ms later.
	 */
	public void onAdFinished(boolean skipRefresh) {
		if (!isActive()) {
			return;
		}
		if (!config.inContext) {
			removeDeadViews();
			Iterator i = views.iterator();
			while (i.hasNext()) {
				WeakReference ref = (WeakReference) i.next();
				CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdswizzCompanionView", "outOfContext view = " + ref.get().toString());
				if (((CompanionView) ref.get()).getCompanionListener() != null) {
					((CompanionView) ref.get()).getCompanionListener().onCompanionOutOfContext((CompanionView) ref.get());
				}
			}
		} else if ((hasZoneId()) && (!skipRefresh)) {
			handler.postDelayed(refreshTask, 500L);
		}
	}
	
	public boolean hasViews() {
		return (getBaseUrl() != null) && (views.size() > 0);
	}
	
	/**
	 * Returns false for a view already registered (compared by identity), and copies the current
	 * config's out-of-context state to a new view.
	 */
	public boolean addView(CompanionView view) {
		removeDeadViews();
		for (int i = 0; i < views.size(); i++) {
			WeakReference ref = (WeakReference) views.get(i);
			if (ref.get() == view) {
				return false;
			}
		}

		if (config != null) {
			view.outOfContext = (!config.inContext);
		}
		views.add(new WeakReference(view));
		return true;
	}
	
	public String getConfigUrl() {
		if (config != null) {
			return config.configUrl;
		}
		return null;
	}

	public void setRefreshInterval(int intl) {
		refreshIntervalMs = intl;
	}
}
