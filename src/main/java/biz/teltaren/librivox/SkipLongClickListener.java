/*
 * Shows the resume notification for its index on a long press.
 */
package biz.teltaren.librivox;

import android.view.View;

class SkipLongClickListener implements View.OnLongClickListener {
    final ListenActivity activity;
    final int index;

    SkipLongClickListener(ListenActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    public boolean onLongClick(View view) {
        activity.showResumeNotification(index, true);
        // Returning true consumes the press, so a normal click does not also fire.
        return true;
    }
}
