/*
 * Ties a view's background to a compound button's checked state, so the view is tinted while the
 * button is checked and clear otherwise.
 */
package biz.teltaren.librivox;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;

import biz.teltaren.librivox.ids.ColorIds;

class BackgroundHighlightListener implements CompoundButton.OnCheckedChangeListener {
    final ListenActivity activity;
    final View view;

    BackgroundHighlightListener(ListenActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Checked paints the gray_out color resource. Unchecked paints transparent, so unchecking
     * always clears the tint rather than restoring any earlier background.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            view.setBackgroundColor(ContextCompat.getColor(activity,
                    ColorIds.gray_out));
        else
            view.setBackgroundColor(ContextCompat.getColor(activity,
                    android.R.color.transparent));
    }
}
