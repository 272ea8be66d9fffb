/*
 * Seek-complete listener that starts the MediaPlayer once a seek finishes and then removes itself,
 * so later seeks do not start playback again.
 */
package biz.teltaren.librivox.audio;

import android.media.MediaPlayer;

/**
 * Start playback when seek is complete
 */
class StartOnSeekListener implements MediaPlayer.OnSeekCompleteListener{

    StartOnSeekListener(LocalAudioPlayer audioPlayer) {
        this.owner = audioPlayer;
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setOnSeekCompleteListener(null);
    }

    final LocalAudioPlayer owner;

}
