package com.google.android.gms.cast;

/** Stand-in for Cast's MediaLoadOptions (obfuscated l), built with m: whether to play at once, and from where. */
public class l {
    private final boolean autoplay;
    private final long playPosition;

    l(boolean autoplay, long playPosition) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    /** Milliseconds. */
    public long getPlayPosition() {
        return playPosition;
    }
}
