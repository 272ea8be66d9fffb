/*
 * Runs a quarter of the way through the ad's duration. It sends the first-quartile beacon, removes
 * its own entry from the manager's pending list, then reports FIRST_QUARTILE to the event
 * dispatcher. startTracking passes the same manager as outer and tracker and posts this task on
 * the main-thread handler.
 */
package com.ad.request.fetch;

import com.core.AdEvent;
import com.core.LogLevel;
import com.ad.request.AdLoadParams;
import com.ads.log.CategoryLog;

class FirstQuartileTask implements Runnable {
    final AdLoadParams response;
    final com.core.AdPlaybackData playbackData;
    final AdRequestManager outer;
    final AdRequestManager tracker;

    FirstQuartileTask(final AdRequestManager outer, final AdRequestManager tracker, final AdLoadParams response, final com.core.AdPlaybackData playbackData) {
        this.outer = outer;
        this.tracker = tracker;
        this.response = response;
        this.playbackData = playbackData;
    }

    @Override
    public void run() {

        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "StreamCSAPI", "Track Event! eventName = " + "AdVideoFirstQuartile");
        tracker.trackEvent(response, "AdVideoFirstQuartile");

        outer.removeTask(this);

        outer.notifyEvent(playbackData, AdEvent.FIRST_QUARTILE);
    }
}
