package com.google.android.gms.cast;

import org.json.JSONObject;

/** Stand-in for Cast's MediaSeekOptions (obfuscated ab), built with ad. */
public class ab {
    /** Resume states: keep the play state, play, pause. */
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;

    private final long position;
    private final int resumeState;
    private final JSONObject customData;

    ab(long position, int resumeState, JSONObject customData) {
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
}
