package com.ads.core.ad.manager;

/** Stand-in for the SDK's delayed refresh start (missing from the fragment): posted by CompanionAdManager after an ad. */
class StartRefreshTask implements Runnable {
    final CompanionAdManager manager;

    StartRefreshTask(CompanionAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.startRefresh();
    }
}
