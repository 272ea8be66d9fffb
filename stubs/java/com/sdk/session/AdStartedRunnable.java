package com.sdk.session;

import com.core.LogLevel;
import com.sdk.log.Logger;

/** Stand-in for the SDK's ad-started notice (missing from the fragment), handed to the session's event listener. */
class AdStartedRunnable implements Runnable {
    final AdResponseNotifier notifier;

    AdStartedRunnable(AdResponseNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        Logger.log(LogLevel.INFORMATIONAL, "StreamKit", "ad started: " + notifier.adResponse.getCreativeId());
    }
}
