/*
 * Fires the tracking URLs held in an AdTrackingInfo for ad and video events. Each public track
 * method locks the instance and takes URL lists from fixed fields of the config or from its
 * eventsByName map by a lowercase key. It hands those lists to dispatchEvents, which fires every
 * non-null UrlTracker. Impression, start, first quartile, midpoint, third quartile and complete
 * set a flag in trackedFlags, so repeat calls log an error and send nothing; the other events fire
 * on every call.
 */
package com.ads.tracking;

import android.os.Looper;

import com.core.Sdk;
import com.ads.log.CallerLog;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {
    public AdTrackingInfo config;

    /**
     * Once-only markers keyed by role, such as trackImpression or onVideoStart. A key is absent
     * until its event first fires, and entries are only ever added, so tracking an event again
     * needs a new EventTracker.
     */
    private HashMap<String, Boolean> trackedFlags;

    public EventTracker(AdTrackingInfo config) {
        this.trackedFlags = new HashMap<String, Boolean>();
        this.config = config;
    }
    /**
     * Returns the config's own list for the key, not a copy. When the map or the key is missing it
     * returns a new empty list, so callers never receive null.
     */
    private ArrayList<UrlTracker> getEventsFor(String eventType) {
        synchronized (this) {
            ArrayList<UrlTracker> urls = new ArrayList<>();
            if (config.eventsByName != null && config.eventsByName.get(eventType) != null) {
                urls = config.eventsByName.get(eventType);
            } else {
                CallerLog.logVerbose("No tracking events found! for: " + eventType);

            }
            return urls;
        }
    }

    // On the main thread the trackers are handed to the executor; elsewhere they fire directly.
    private void dispatchEvents(TrackingEvent event, ArrayList<UrlTracker> trackers) {
        // A null list dispatches nothing, and null entries in the list are skipped.
        int max = trackers != null ? trackers.size() : 0;
        CallerLog.logVerbose( "tracking event:" + event.getName()+ " found "+max+ " mathces");
        // Off the main thread each fire runs synchronously inside the caller's lock, so other
        // track calls on this instance wait until every request in the list completes.
        for (int i = 0; i < max; i++) {
            UrlTracker tracker = trackers.get(i);
            if (tracker != null) {
                CallerLog.logVerbose("executing tracking event:" + event.getName());
                // fire opens a network connection, so on the main thread each tracker runs in a
                // TrackingTask on Sdk.maxPriorityExecutor. If submission throws, that tracker is
                // logged and dropped, and the loop goes on.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    try {
                        Sdk.maxPriorityExecutor.execute(new TrackingTask(this, tracker, event));
                    } catch (Exception exp) {
                        CallerLog.logVerbose("executeOnCollection exception:" +exp.toString());
                    }
                }else
                    tracker.fire(event,config );
            }
        }
    }

    public void trackImpression(TrackingEvent event) {
        synchronized (this) {
            // The flag counts as set only when it is present and true. A first call stores true
            // before dispatching, so a second call takes this branch.
            if (!(this.trackedFlags.get("trackImpression") == null || !this.trackedFlags.get("trackImpression").equals(Boolean.valueOf(true)))) {
                CallerLog.logErrorTrace("already tracked the impression");
            } else {
                trackedFlags.put("trackImpression", Boolean.valueOf(true));
                String log ="track impressions, number of impression urls urls: 0";

                if (config.impressionUrls.size() > 0) {
                     log = "track impressions, number of impression urls: " + config.impressionUrls.size();
                }
                CallerLog.logVerbose(log);
                // Impression sends three lists in order: the config's impression URLs, then its
                // e-tag impression URLs, then the map entries under impression.
                dispatchEvents(event, config.impressionUrls);
                // A null e-tag list is logged as 0, and dispatchEvents treats it as empty.
                if (config.eTagImpressionUrls != null) {
                    log = "track e tag impressions, number of e tag impression urls: " + config.eTagImpressionUrls.size();
                } else {
                    log ="track e tag impressions, number of e tag impression urls: 0";
                }
                CallerLog.logVerbose(log);
                dispatchEvents(event, config.eTagImpressionUrls);
                dispatchEvents(event, getEventsFor("impression"));
            }
        }
    }

    /**
     * Click-throughs keep no flag, so each call sends the click-through URLs again.
     */
    public void trackClickThrough(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();
            dispatchEvents(event, config.clickThroughUrls);
        }
    }

    /**
     * Sends the config's custom-click URLs first, then those stored under customclick.
     */
    public void trackCustomClick(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();
            dispatchEvents(event, config.customClickUrls);
            dispatchEvents(event, getEventsFor("customclick"));
        }
    }

    public void trackCreativeView(TrackingEvent event) {
        synchronized (this) {
            dispatchEvents(event, getEventsFor("creativeview"));
        }
    }

    public void trackVideoStart(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();

            if (!(this.trackedFlags.get("onVideoStart") == null || !this.trackedFlags.get("onVideoStart").equals(Boolean.valueOf(true)))) {
                CallerLog.logErrorTrace("already tracked the onVideoStart");
            } else {
                trackedFlags.put("onVideoStart", Boolean.valueOf(true));
                dispatchEvents(event, getEventsFor("start"));
            }
        }
    }

    public void trackFirstQuartile(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();

            if (!(this.trackedFlags.get("onVideoFirstQuartile") == null || !this.trackedFlags.get("onVideoFirstQuartile").equals(Boolean.valueOf(true)))) {
                CallerLog.logErrorTrace("already tracked the onVideoFirstQuartile");
            } else {
                this.trackedFlags.put("onVideoFirstQuartile", Boolean.valueOf(true));
                dispatchEvents(event, getEventsFor("firstquartile"));
            }
        }
    }

    public void trackMidpoint(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();

            if (!(this.trackedFlags.get("onVideoMidPoint") == null || !this.trackedFlags.get("onVideoMidPoint").equals(Boolean.valueOf(true)))) {
                CallerLog.logErrorTrace("already tracked the onVideoMidPoint");
            } else {
                this.trackedFlags.put("onVideoMidPoint", Boolean.valueOf(true));
                dispatchEvents(event, getEventsFor("midpoint"));
            }
        }
    }

    public void trackThirdQuartile(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();

            // This is the same once-only check with the branches swapped. The unset case
            // dispatches and returns, so the error log is reached only on repeat calls.
            if (this.trackedFlags.get("onVideoThirdQuartile") == null || !this.trackedFlags.get("onVideoThirdQuartile").equals(Boolean.valueOf(true))) {
                this.trackedFlags.put("onVideoThirdQuartile", Boolean.valueOf(true));
                dispatchEvents(event, getEventsFor("thirdquartile"));
                return;
            }
            CallerLog.logErrorTrace("already tracked the onVideoThirdQuartile");
        }
    }

    /**
     * Keeps no flag, so calling it twice sends the 5seconds URLs twice.
     */
    public void trackFiveSeconds(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();
            dispatchEvents(event, getEventsFor("5seconds"));
        }
    }

    public void trackVideoComplete(TrackingEvent event) {
        synchronized (this) {
            CallerLog.logCallerInfo();

            if (this.trackedFlags.get("onVideoComplete") == null || !this.trackedFlags.get("onVideoComplete").equals(Boolean.valueOf(true))) {
                this.trackedFlags.put("onVideoComplete", Boolean.valueOf(true));
                dispatchEvents(event, getEventsFor("complete"));
                return;
            }
            CallerLog.logErrorTrace("already tracked the onVideoComplete");
        }
    }
}
