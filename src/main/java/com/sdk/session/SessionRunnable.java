/*
 * Executor task that runs the blocking listener-ID lookup off the main thread. It stores the ID,
 * and the inverse of the limit-ad-tracking flag, in the session's LocationInfo.
 */
package com.sdk.session;

class SessionRunnable implements Runnable {
    final AdSession session;

    SessionRunnable(AdSession session) {
        this.session = session;
    }
    @Override
    public void run() {
        session.locationInfo.listenerId.set(ListenerIds.getListenerId(session.context));
        session.locationInfo.adTrackingEnabled = !ListenerIds.isLimitAdTrackingEnabled(session.context);
    }
}
