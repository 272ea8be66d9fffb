/*
 * Runs one UrlTracker's request on an executor thread, reading the manager's config when it runs
 * rather than when it was queued.
 */
package com.ads.tracking;

class TrackingTask implements Runnable {
    final TrackingEvent event;
    final EventTracker manager;
    final UrlTracker tracker;

    TrackingTask(EventTracker manager, UrlTracker tracker, TrackingEvent event) {
        this.manager = manager;
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public void run() {
        this.tracker.fire(this.event,this.manager.config );

    }
}
