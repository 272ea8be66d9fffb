/*
 * Runs halfway through the ad's duration. It sends the midpoint beacon, removes its own entry from
 * the manager's pending list, then reports MIDPOINT to the event dispatcher. startTracking passes
 * the same manager as outer and tracker and posts this task on the main-thread handler.
 */
package com.ad.request.fetch;

import com.core.AdEvent;
import com.core.LogLevel;
import com.ad.request.AdLoadParams;
import com.ads.log.CategoryLog;

class MidpointTask implements Runnable {
    final AdLoadParams response;
    final com.core.AdPlaybackData playbackData;
    final AdRequestManager outer;
    final AdRequestManager tracker;

    MidpointTask(final AdRequestManager outer, final AdRequestManager tracker, final AdLoadParams response, final com.core.AdPlaybackData playbackData) {
        this.outer = outer;
        this.tracker = tracker;
        this.response = response;
        this.playbackData = playbackData;
    }

    @Override
    public void run() {

        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "StreamCSAPI", "Track Event! eventName = " + "AdVideoMidpoint");
        tracker.trackEvent(response, "AdVideoMidpoint");

        outer.removeTask(this);

        outer.notifyEvent(playbackData, AdEvent.MIDPOINT);
    }
}
