/*
 * Seek-complete listener that unregisters itself and then hands the player to
 * LocalAudioPlayer.onPrepared, so preparation is reported only after the seek has finished.
 */
package biz.teltaren.librivox.audio;

import android.media.MediaPlayer;

class PrepareOnSeekListener implements MediaPlayer.OnSeekCompleteListener {
    PrepareOnSeekListener(LocalAudioPlayer audioPlayer) {
        owner = audioPlayer;
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnSeekCompleteListener(null);
        owner.onPrepared(mediaPlayer);
    }

    final LocalAudioPlayer owner;
}
