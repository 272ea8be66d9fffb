package com.core;

import com.ad.request.AdLoadParams;

/** Stand-in for the SDK's playing-ad interface (missing from the fragment), which CompanionAd implements. */
public interface AdPlaybackData {
    /** In milliseconds. */
    long getDuration();

    AdLoadParams getCompanion();
}
