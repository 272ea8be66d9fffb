/*
 * Pauses the local player when the system reports that audio is becoming noisy, then tells the
 * playback listener through onPaused so the position is saved.
 */
package biz.teltaren.librivox.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Pauses the player when the audio output is about to become loud, for example when headphones
 * are unplugged. Media buttons reach the service through its own receiver and media session.
 */
class NoisyReceiver extends BroadcastReceiver {

    NoisyReceiver(LocalAudioPlayer audioPlayer) {
        this.owner = audioPlayer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking isPlaying means the broadcast does nothing while already paused.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && owner.isPlaying()) {
            owner.pause();
            // The listener saves the position and sets the paused state.
            owner.playbackListener.onPaused();
        }
    }

    final LocalAudioPlayer owner;
}
