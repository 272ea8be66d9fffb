package com.core;

/** Stand-in for the SDK's ad request error (missing from the fragment), which RequestTask hands to onAdError. */
public class AdRequestException extends Exception {
    public AdRequestException(String message) {
        super(message);
    }
}
