package com.google.android.gms.cast;

/** Stand-in for Cast's MessageReceivedCallback (obfuscated h): gets the receiver's messages on a namespace. */
public interface h {
    void onMessageReceived(CastDevice device, String namespace, String message);
}
