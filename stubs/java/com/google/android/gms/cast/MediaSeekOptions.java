package com.google.android.gms.cast;

import org.json.JSONObject;

/** Stand-in for Cast's MediaSeekOptions, built with its Builder. */
public class MediaSeekOptions {
    /** Resume states: keep the play state, play, pause. */
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;

    private final long position;
    private final int resumeState;
    /**
     * Kept but never returned here; Cast's MediaSeekOptions returns it from getCustomData.
     */
    private final JSONObject customData;

    MediaSeekOptions(long position, int resumeState, JSONObject customData) {
        this.position = position;
        this.resumeState = resumeState;
        this.customData = customData;
    }

    /** Milliseconds. */
    public long getPosition() {
        return position;
    }

    public int getResumeState() {
        return resumeState;
    }

    public static class Builder {
        private long position;
        private int resumeState = RESUME_STATE_UNCHANGED;
        private JSONObject customData;

        /** In milliseconds. */
        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setResumeState(int resumeState) {
            this.resumeState = resumeState;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position, resumeState, customData);
        }
    }
}
