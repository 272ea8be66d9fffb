package com.google.android.gms.cast;

/** Stand-in for Cast's MediaLoadOptions.Builder (obfuscated m). */
public class m {
    private boolean autoplay = true;
    private long playPosition;

    /** setAutoplay */
    public m a(boolean autoplay) {
        this.autoplay = autoplay;
        return this;
    }

    /** setPlayPosition, in milliseconds */
    public m a(long playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    /** build */
    public l a() {
        return new l(autoplay, playPosition);
    }
}
