/*
 * Declares the playback calls that callers use to drive local and Cast playback the same way. A
 * caller sets the uri and prepares, then plays, pauses, seeks and queries position, buffering and
 * duration, and finally releases.
 */
package biz.teltaren.librivox.audio;

import android.net.Uri;

/**
 * A player for one audio uri, on the device (LocalAudioPlayer) or on a Cast device (RemoteAudioPlayer).
 */
public interface AudioPlayer {

    Uri getUri();

    void setVolume(float volume);

    void seekTo(int msec);

    void setUri(Uri uri);

    /**
     * @param loudness gain in millibels, or null to switch the boost off
     */
    void setLoudness(Integer loudness);

    void prepare();

    int getPosition();

    int getBufferPercent();

    /**
     * @return duration in ms, or null when unknown
     */
    Integer getDuration();

    boolean isPlaying();

    boolean isPaused();

    void pause();

    void play();

    void release();

    int getAudioSessionId();
}
