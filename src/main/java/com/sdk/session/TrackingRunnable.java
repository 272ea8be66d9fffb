/*
 * Main-thread runnable posted by init that starts the session's son component.
 */
package com.sdk.session;

class TrackingRunnable implements Runnable {
    final AdSession session;

    TrackingRunnable(AdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.startSon();
    }
}
