/*
 * Timer task that refreshes the session's location on each run of the son tracking timer.
 */
package com.sdk.session;

import java.util.TimerTask;

class PingTask extends TimerTask {
    final AdSession session;

    PingTask(AdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.updateLocation();
    }
}
