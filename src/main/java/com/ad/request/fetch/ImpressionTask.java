/*
 * Posted with no delay when tracking starts. It sends the impression beacons and then the
 * video-start beacon, and removes its own entry from the manager's pending list. Then it reports
 * IMPRESSION followed by STARTED to the event dispatcher, so both beacons are sent before either
 * notification. startTracking passes the same manager as outer and tracker and posts this task on
 * the main-thread handler.
 */
package com.ad.request.fetch;

import com.core.AdEvent;
import com.core.LogLevel;
import com.ad.request.AdLoadParams;
import com.ads.log.CategoryLog;

class ImpressionTask implements Runnable {
    final AdLoadParams response;
    final com.core.AdPlaybackData playbackData;
    final AdRequestManager outer;
    final AdRequestManager tracker;

    ImpressionTask(final AdRequestManager outer, final AdRequestManager tracker, final AdLoadParams response, final com.core.AdPlaybackData playbackData) {
        this.outer = outer;
        this.tracker = tracker;
        this.response = response;
        this.playbackData = playbackData;
    }

    @Override
    public void run() {

        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "StreamCSAPI", "Track Event! eventName = " + "AdImpression");
        tracker.trackEvent(response, "AdImpression");

        CategoryLog.logDebug(LogLevel.INFORMATIONAL, "StreamCSAPI", "Track Event! eventName = " + "AdVideoStart");
        tracker.trackEvent(response, "AdVideoStart");

        outer.removeTask(this);

        outer.notifyEvent(playbackData, AdEvent.IMPRESSION);
        outer.notifyEvent(playbackData, AdEvent.STARTED);
    }
}
