package com.ads.refresh;

/**
 * Runs deliver on the thread of the owner's handler, as a separate step after execute.
 */
class RefreshCallback implements Runnable {
    final AdRefreshTask owner;

    RefreshCallback(AdRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.controller.deliver();
    }
}
