package com.google.android.gms.internal.cast;

/** Stand-in for the media channel's "no media session" failure (obfuscated ay): a request needs loaded media. */
public class ay extends IllegalStateException {
    public ay(String message) {
        super(message);
    }
}
