/*
 * Cancels the sleep timer dialog from its button and clears the activity's sleepDialog reference
 * to it.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class SleepDialogCancelListener implements DialogInterface.OnClickListener {
    final ListenActivity activity;

    SleepDialogCancelListener(ListenActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.sleepDialog = null;
    }
}
