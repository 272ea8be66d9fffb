/*
 * Names an event and optionally carries its AdStateInfo. With the one-argument constructor the
 * state is null, and UrlTracker then uses display time 0 and leaves the state-based macros
 * unfilled.
 */
package com.ads.tracking;

public class TrackingEvent {
    private String name;
    private AdStateInfo state;

    public TrackingEvent(String name) {
        this.name = name;
        this.state = null;
    }

    public TrackingEvent(String name, AdStateInfo state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return this.name;
    }

    public AdStateInfo getState() {
        return this.state;
    }
}
