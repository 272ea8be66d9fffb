package biz.teltaren.librivox;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

/**
 * Unticks a check box when another view is touched.
 */
class CheckBoxResetTouchListener implements View.OnTouchListener {
    final ListenActivity activity;
    final CheckBox checkBox;

    CheckBoxResetTouchListener(ListenActivity activity, CheckBox checkBox)
    {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public boolean onTouch(View v, MotionEvent event) { // Touching the view clears the check box
        // Runs on every motion event, including moves, not only on taps.
        checkBox.setChecked(false);
        return false; // Event is not consumed here
    }
}
