package com.ad.request.fetch;

/** Stand-in for the SDK's delayed tracking task (missing from the fragment): a runnable and its delay in ms. */
class ScheduledTask {
    final Runnable runnable;
    final int delay;

    ScheduledTask(Runnable runnable, int delay) {
        this.runnable = runnable;
        this.delay = delay;
    }
}
