package com.b.c.d.vast;

/**
 * Stand-in for the SDK's ad loading callback (missing from the fragment): onAdRequestCompleted
 * once an ad document and the ads it wraps have loaded, onError on a failure.
 */
public interface AdCallback {
    void onAdRequestCompleted();

    void onError(String errorMessage);
}
