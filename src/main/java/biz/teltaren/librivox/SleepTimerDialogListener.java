/*
 * Applies the sleep timer dialog's choice: stop at the end of the chapter, or stop after the time
 * chosen on the picker. It saves the choice to preferences and starts the timer.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TimePicker;

class SleepTimerDialogListener implements DialogInterface.OnClickListener {
    final ListenActivity activity;
    final CheckBox checkBox;
    final TimePicker timePicker;

    SleepTimerDialogListener(ListenActivity activity, CheckBox checkBox, TimePicker timePicker){
        this.activity = activity;
        this.checkBox = checkBox;
        this.timePicker = timePicker;
    }

    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // A checked box wins over the picker, and the picker's value is then neither read nor
        // saved.
        if (checkBox.isChecked()) {
            editor.putBoolean("sleepchapter", true);
            activity.setSleepTimer(0, true);
        } else {
            editor.putBoolean("sleepchapter", false);
            // The picker's hours and minutes are a duration, not a clock time. For example, 1 h 30
            // gives 90 minutes, and 90 * 60 * 1000 = 5400000 ms.
            int minutes = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
            editor.putInt("sleeptime", minutes);
            activity.setSleepTimer(minutes * 60 * 1000, false);
        }
        editor.apply();
        // Cleared after either choice, as on the cancel path.
        activity.sleepDialog = null;
    }
}
