/*
 * Turns playback broadcasts into updates on the listening screen. Each action string maps to calls
 * on the activity and its playback controls. The actions cover chapter changes, pauses,
 * completion, errors, buffering progress, sleep timer notices, service connection, and showing or
 * hiding the companion ad. Pause and error also remove the progress runnable from the handler, so
 * the seek bar stops updating.
 */
package biz.teltaren.librivox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackBroadcastReceiver extends BroadcastReceiver {
    final ListenActivity activity;

    PlaybackBroadcastReceiver(ListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing action is treated as an error rather than ignored.
        if (action == null)
            throw new IllegalStateException("Received broadcast without action");
        // Actions not listed fall through with no effect.
        switch (action) {
            case "biz.teltaren.librivox.CHAPTER_NOTIFICATION":
                activity.onChapterChanged();
                activity.playbackControls.onPlaybackChanged();
                break;
            case "biz.teltaren.librivox.PAUSE_NOTIFICATION":
                activity.playbackControls.onPlaybackChanged();
                activity.handler.removeCallbacks(activity.progressRunnable);
                break;
            case "biz.teltaren.librivox.COMPLETED":
                activity.onCompleted();
                break;
            case "biz.teltaren.librivox.ERROR":
                // The buffered band is reset to zero at the same time as the updates stop.
                activity.handler.removeCallbacks(activity.progressRunnable);
                activity.seekBar.setSecondaryProgress(0);
                break;
            case "biz.teltaren.librivox.BUFFER_STATUS_NOTIFICATION":
                // A missing extra reads as 0 percent buffered.
                int percentBuffered = intent.getIntExtra(
                        "biz.teltaren.librivox.BUFFER_STATUS", 0);
                // Scales the percentage to the seek bar range, multiplying first so integer
                // division keeps precision. For example, 40 percent of a max of 1000 gives 40 *
                // 1000 / 100 = 400.
                activity.seekBar.setSecondaryProgress(percentBuffered
                        * activity.seekBar.getMax() / 100);
                break;
            case "biz.teltaren.librivox.BUFFERING_START":
                activity.onBufferingStart();
                activity.playbackControls.showBuffering();
                break;
            case "biz.teltaren.librivox.BUFFERING_STOP":
                // The error extra, false when absent, is passed on to finishSeeking.
                boolean sustain = intent.getBooleanExtra("biz.teltaren.librivox.ERROR", false);
                activity.finishSeeking(sustain);
                activity.playbackControls.hideBuffering();
                break;
            case "biz.teltaren.librivox.SLEEP_NOTIFICATION":
                // If the extras are absent, this means no chapter-end stop and a time of 0.
                boolean newChapter = intent.getBooleanExtra("biz.teltaren.librivox.STOP_AT_CHAPTER_END",
                        false);
                long time = intent.getLongExtra("biz.teltaren.librivox.TIME", 0);
                activity.showSleepNotification(time, newChapter);
                break;
            case "biz.teltaren.librivox.SERVICE_CONNECTED_NOTIFICATION":
                activity.onServiceConnected();
                break;
            case "biz.teltaren.librivox.show_companion_ad":
                activity.showCompanionAd();
                break;
            case "biz.teltaren.librivox.hide_companion_ad":
                activity.hideCompanionAd();
                break;
        }
    }
}
