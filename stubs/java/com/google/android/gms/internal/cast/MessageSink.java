package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's message sink: request ids and outgoing messages. */
public interface MessageSink {
    long nextRequestId();

    void sendMessage(String namespace, String message, long requestId, String targetId);
}
