/*
 * Dialog button handler that opens the settings screen through SettingsActivity.open, whichever
 * button index was clicked.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {

    final LibriVoxActivity activity;

    OpenSettingsListener(LibriVoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.open(activity);
    }
}
