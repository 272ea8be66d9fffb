package com.core;

/** Stand-in for the SDK's ad playback events (missing from the fragment), as AdRequestManager's tracking tasks report them. */
public enum AdEvent {
    IMPRESSION,
    STARTED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETED
}
