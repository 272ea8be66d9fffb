/*
 * Ties the play button to ListenActivity. A tap toggles playback in the activity. The activity
 * calls onPlaybackChanged to relabel the button from isPlaying, and calls the buffering methods to
 * show or hide the indicator. The constructor registers the click listener, so the button needs no
 * other setup.
 */
package biz.teltaren.librivox;

import android.view.View;
import android.widget.Button;

/**
 * The play/pause button and the buffering indicator of the player screen.
 */
class PlaybackControls implements View.OnClickListener {
    final ListenActivity activity;
    final Button playButton;
    final View bufferingView;

    PlaybackControls(ListenActivity activity, Button playButton, View bufferingView) {
        this.activity = activity;
        this.playButton = playButton;
        this.bufferingView = bufferingView;
        playButton.setOnClickListener(this);
    }

    void onPlaybackChanged() {
        playButton.setText(activity.isPlaying() ? R.string.pause : R.string.play);
    }

    void showBuffering() {
        bufferingView.setVisibility(View.VISIBLE);
    }

    void hideBuffering() {
        bufferingView.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        activity.togglePlayback();
    }
}
