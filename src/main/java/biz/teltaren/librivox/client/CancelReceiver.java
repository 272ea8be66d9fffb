/*
 * Sets the given download task's cancelled flag when a CANCEL_REQUEST broadcast arrives; the task
 * checks that flag between chunks and chapters.
 */
package biz.teltaren.librivox.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelReceiver extends BroadcastReceiver {
    final DownloadTask task;

    CancelReceiver(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("biz.teltaren.librivox.dl.CANCEL_REQUEST".equals(intent.getAction())) {
            task.cancelled = true;
        }
    }
}
