package com.b.c.d.vast;

/**
 * Stand-in for the SDK's ad loading callback (missing from the fragment). The SDK calls one
 * callback under three names: AdXmlLoader calls onRequestCompleted, CompositeAdInfo calls
 * onAdRequestCompleted, and each implementer overrides only one of the three (AdInfo and
 * CompositeAdInfo onAdRequestCompleted, AdXmlLoader onRequestCompleted, AdResponseParser
 * parseAdResponse). The defaults hand each name on to the next, so any of them reaches the one
 * that is implemented.
 */
public interface AdCallback {
    default void onAdRequestCompleted() {
        onRequestCompleted();
    }

    default void onRequestCompleted() {
        parseAdResponse();
    }

    default void parseAdResponse() {
        onAdRequestCompleted();
    }

    void onError(String errorMessage);
}
