package com.ads.tracking;

/**
 * Sends one tracker's request on the executor. manager.config is read when the task runs, not when
 * it is queued.
 */
class TrackingTask implements Runnable {
    final TrackingEvent event;
    final EventTracker manager;
    final UrlTracker tracker;

    TrackingTask(EventTracker manager2, UrlTracker tracker2, TrackingEvent event2) {
        this.manager = manager2;
        this.tracker = tracker2;
        this.event = event2;
    }

    @Override
    public void run() {
        this.tracker.fire(this.event,this.manager.config );

    }
}
