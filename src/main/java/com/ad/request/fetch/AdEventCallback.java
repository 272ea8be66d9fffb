/*
 * Bundles an ad event, its playback data and the owning manager into one object, so notifyEvent
 * can hand them to the dispatcher together.
 */
package com.ad.request.fetch;

import com.core.AdEventListener;

class AdEventCallback implements AdEventListener {

    final com.core.AdEvent listener;
    final com.core.AdPlaybackData adData;
    final AdRequestManager outer;

    AdEventCallback(final AdRequestManager outer, final com.core.AdEvent listener, final com.core.AdPlaybackData adData) {
        this.outer = outer;
        this.listener = listener;
        this.adData = adData;
    }
}
