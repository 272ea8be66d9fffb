/*
 * Click handler for the coach dialog's button. When the dialog's checkbox is ticked, it stores
 * false under the COACH_ASK key in the default shared preferences, and then it dismisses the
 * dialog.
 */
package biz.teltaren.librivox;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import biz.teltaren.librivox.ids.ViewIds;

class CoachDismissListener implements View.OnClickListener {

    final LibriVoxActivity activity;
    final Dialog dialog;

    CoachDismissListener(LibriVoxActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CheckBox check = (CheckBox) dialog.findViewById(
                ViewIds.checkbox);
        // An unticked box leaves any stored value as it is, and the dialog is dismissed either
        // way.
        if (check.isChecked()) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("biz.teltaren.librivox.COACH_ASK", false);
            // apply() writes to disk asynchronously, so the click does not wait on storage.
            editor.apply();
        }
        dialog.dismiss();
    }
}
