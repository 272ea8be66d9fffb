package com.sdk.session;

import android.os.IBinder;

/**
 * Stand-in for the SDK's reader of the Play services advertising-id binder (missing from the
 * fragment). Play services are not part of this build, so nothing is read from the binder: there
 * is no id, and the limit-ad-tracking answer is the caller's default.
 */
class AdvertisingIdReader {
    AdvertisingIdReader(IBinder binder) {
    }

    boolean isLimitAdTrackingEnabled(boolean defaultValue) {
        return defaultValue;
    }

    String getId() {
        return null;
    }
}
