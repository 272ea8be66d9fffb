package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's "no media session" failure: a request needs loaded media. */
public class NoMediaSessionException extends IllegalStateException {
    public NoMediaSessionException(String message) {
        super(message);
    }
}
