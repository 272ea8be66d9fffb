package com.sdk.session;

import com.core.LogLevel;
import com.sdk.log.Logger;

/** Stand-in for the SDK's ad-finished notice (missing from the fragment), posted to the main looper. */
class AdFinishedRunnable implements Runnable {
    AdFinishedRunnable(SessionListener listener) {
    }

    @Override
    public void run() {
        Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "ad finished");
    }
}
