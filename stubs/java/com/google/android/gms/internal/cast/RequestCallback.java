package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's request callback. */
public interface RequestCallback {
    void onRequestReplaced(long requestId);

    /** With a status code (0 = success) and custom data. */
    void onRequestCompleted(long requestId, int statusCode, Object customData);
}
