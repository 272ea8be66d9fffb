/*
 * Carries the playback and click state of an ad, which UrlTracker reads to fill macros in tracking
 * URLs.
 */
package com.ads.tracking;

public class AdStateInfo {
    private int displayTime;
    private int duration;
    private long deltaTime;
    private boolean paused;
    public String label = "";
    public int volume;
    public int percentageShown=0;
    /**
     * clickX and clickY start at 0, which passes the non-negative check in UrlTracker, so they are
     * substituted unless set below zero.
     */
    public int clickX;
    public int clickY;
    /**
     * Defaults to duration 0, paused true and display time 0; neither constructor sets deltaTime,
     * so it stays 0.
     */
    public AdStateInfo(){
        this(0, true, 0);
    }
    public AdStateInfo(int duration, boolean paused, int displayTime) {
        this.displayTime = displayTime;
        this.duration = duration;
        this.paused = paused;

    }

    public int getDisplayTime() {
        return displayTime;
    }
    public int getDuration() {
        return duration;
    }
    public long getDeltaTime() {
        return deltaTime;
    }

    @Override
    public String toString() {
        return "AdStateInfo::[" +
                "duration=" + getDuration() +
                " percentageShown=" + percentageShown +
                " displayTime=" + getDisplayTime() +
                " deltaTime="+getDeltaTime() +
                " volume=" + volume +
                " percentageShown=" + percentageShown +
                " ]"
                ;
    }
}
