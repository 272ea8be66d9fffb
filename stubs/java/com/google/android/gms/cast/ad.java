package com.google.android.gms.cast;

import org.json.JSONObject;

/** Stand-in for Cast's MediaSeekOptions.Builder (obfuscated ad). */
public class ad {
    private long position;
    private int resumeState = ab.RESUME_STATE_UNCHANGED;
    private JSONObject customData;

    /** setPosition, in milliseconds */
    public ad a(long position) {
        this.position = position;
        return this;
    }

    /** setResumeState */
    public ad a(int resumeState) {
        this.resumeState = resumeState;
        return this;
    }

    /** setCustomData */
    public ad a(JSONObject customData) {
        this.customData = customData;
        return this;
    }

    /** build */
    public ab a() {
        return new ab(position, resumeState, customData);
    }
}
