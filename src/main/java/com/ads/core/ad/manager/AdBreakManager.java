/*
 * Times an ad break on the main thread. startIfPlayable accepts an ad with a positive duration,
 * tells each registered listener that it started, and schedules a TimeoutTask for that duration.
 * When the task runs, notifyFinished clears adPlaying and tells the listeners that the break
 * finished.
 */
package com.ads.core.ad.manager;

import android.os.Handler;
import android.os.Looper;

import com.core.LogLevel;
import com.ads.core.ad.CompanionAd;
import com.ads.log.CategoryLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdBreakManager {
	
	public boolean adPlaying;
	
	private List listeners;
	private Handler handler;
	private Runnable timeoutTask;
	
	private volatile boolean stopped = false;
	private long duration;
	private long elapsed;
	private long startTime;
	private String tag;

	public AdBreakManager() {
		listeners = new ArrayList();
		adPlaying = false;
		handler = new Handler(Looper.getMainLooper());
		timeoutTask = new TimeoutTask(this);
		tag = "";
	}
	
	void notifyFinished(boolean timedOut) {
		adPlaying = false;
		if( listeners != null ) {
			Iterator i = listeners.iterator();
			while( i.hasNext() ) {
				((AdBreakListener) i.next()).onAdFinished(timedOut);
			}
		}
		CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdBreakManager", "AdBreakManager >>>>>> adFinished");
	}
	
	private void notifyStarted(CompanionAd ad) {
		adPlaying = true;
		if( listeners != null ) {
			Iterator i = listeners.iterator();
			while( i.hasNext() ) {
				((AdBreakListener) i.next()).onAdStarted(ad);
			}
		}
		// Any pending timeout is removed before the new one is posted, so one is live at a time: a
		// 15000 ms ad started mid-break restarts the countdown at 15000 ms.
		handler.removeCallbacks(timeoutTask);
		if(ad.getDuration() > 0) {
			elapsed = 0;
			startTime = System.currentTimeMillis();
			duration = ad.getDuration();
			handler.postDelayed(timeoutTask, duration);
		}
		CategoryLog.logDebug(LogLevel.INFORMATIONAL, "AdBreakManager", "AdBreakManager >>>>>> adStarted");
	}
	
	public void addListener(AdBreakListener listener) {
		listeners.add(listener);
	}
	
	public void startIfPlayable(CompanionAd ad) {
		if(ad == null || ad.getDuration() <= 0) {
			return;
		}
		notifyStarted(ad);
	}
}
