package com.ads.core.ad.manager;

import java.util.TimerTask;

/** Stand-in for the SDK's companion refresh tick (missing from the fragment): reloads the listener URL in every view. */
class RefreshTimerTask extends TimerTask {
    final CompanionAdManager manager;

    RefreshTimerTask(CompanionAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pushListenerUrl();
    }
}
