/*
 * Click listener that dismisses the dialog it was built with; the click never uses the activity it
 * also stores.
 */
package biz.teltaren.librivox;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final LibriVoxDetailsActivity activity;
    final Dialog dialog;

    DialogDismissListener(LibriVoxDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
