package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's message sink (obfuscated az): request ids and outgoing messages. */
public interface az {
    /** The id of the next request. */
    long a();

    /** sendMessage */
    void a(String namespace, String message, long requestId, String targetId);
}
