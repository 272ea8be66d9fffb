package com.ads.tracking;

public class TrackingEvent {
    private String name;
    private AdStateInfo state;

    /**
     * The state stays null, so displayTime is replaced by 0 and the deltatime, clickx and clicky
     * macros stay in the URL.
     */
    public TrackingEvent(String name2) {
        this.name = name2;
        this.state = null;
    }

    public TrackingEvent(String name2, AdStateInfo state2) {
        this.name = name2;
        this.state = state2;
    }

    public String getName() {
        return this.name;
    }

    public AdStateInfo getState() {
        return this.state;
    }
}
