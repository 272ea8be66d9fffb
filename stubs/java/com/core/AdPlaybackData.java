package com.core;

import com.ad.request.AdLoadParams;

/**
 * Stand-in for the SDK's playing-ad interface (missing from the fragment). CompanionAd implements
 * the first two; AdRequestManager reads the same two under the names of the defaults.
 */
public interface AdPlaybackData {
    /** In milliseconds. */
    long getDuration();

    AdLoadParams getCompanion();

    default AdLoadParams getAdLoadParams() {
        return getCompanion();
    }

    default long getDurationMilliseconds() {
        return getDuration();
    }
}
