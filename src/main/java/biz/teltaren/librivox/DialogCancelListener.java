/*
 * Stops the listening screen's pending load when its dialog is cancelled. When no load is running
 * it does nothing.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ListenActivity activity;

    DialogCancelListener(ListenActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        if (activity.loadTask != null) {
            activity.loadTask.cancel();
        }
    }
}
