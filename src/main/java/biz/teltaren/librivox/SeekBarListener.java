/*
 * Lets the user drag the seek bar without the periodic progress updates moving the thumb. The seek
 * happens only when the drag ends.
 */
package biz.teltaren.librivox;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ListenActivity activity;

    SeekBarListener(ListenActivity activity){
        this.activity = activity;
    }

    /**
     * Left empty, so moving the thumb does not seek until release.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.handler.removeCallbacks(activity.progressRunnable); // Don't auto update seekBar
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seekTo(seekBar.getProgress());
        // Resumes the 300 ms updates after the seek.
        activity.handler.postDelayed(activity.progressRunnable, 300);
    }
}
