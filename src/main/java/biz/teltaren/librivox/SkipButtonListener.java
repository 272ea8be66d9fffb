/*
 * Skips playback backward or forward by a fixed step when its button is tapped. It also spins the
 * button and updates the position display and notifications.
 */
package biz.teltaren.librivox;

import android.view.View;
import android.widget.ImageButton;

class SkipButtonListener implements View.OnClickListener {
    final ListenActivity activity;
    final ImageButton button;
    final int direction;
    final int stepSize;
    final int level;

    SkipButtonListener(ListenActivity activity, ImageButton button,
                       int direction, int stepSize, int level){
        this.activity = activity;
        this.button = button;
        this.direction = direction;
        this.stepSize = stepSize;
        this.level = level;
    }

    public void onClick(View view) {
        // One full turn in the sign of direction, for example -360 for direction -1.
        float angle = direction * 360.0F;
        activity.setRotation(button, angle);

        // With direction -1 and stepSize 30000, a position of 100000 seeks to 70000. The units are
        // those of getPosition.
        activity.seekTo(activity.getPosition() + stepSize * direction);
        // Refreshes at once instead of waiting for the next progress tick.
        activity.updateProgress();
        activity.showNowPlayingView(direction, level);
        activity.showResumeNotification(direction, false);
    }
}
