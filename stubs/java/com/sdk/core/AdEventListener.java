package com.sdk.core;

/** Stand-in for the SDK's session event listener (missing from the fragment): runs the ad started/finished notices it is given. */
public interface AdEventListener {
    void dispatch(Runnable event);
}
