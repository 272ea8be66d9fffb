package com.ads.refresh;

import android.os.Handler;

import com.ad.request.fetch.AdController;

public class AdRefreshTask implements Runnable {
    AdController controller;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this task.
     */
    private final Handler handler = new Handler();

    public AdRefreshTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.execute();
        // deliver is queued on the handler's thread and always runs after execute has
        // returned.
        this.handler.post(new RefreshCallback(this));
    }
}
