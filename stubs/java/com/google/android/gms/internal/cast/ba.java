package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's request callback (obfuscated ba). */
public interface ba {
    /** onRequestReplaced */
    void a(long requestId);

    /** onRequestCompleted, with a status code (0 = success) and custom data. */
    void a(long requestId, int statusCode, Object customData);
}
