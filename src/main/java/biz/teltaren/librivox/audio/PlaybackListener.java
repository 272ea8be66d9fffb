/*
 * Callbacks the players use to report to the playback service. LocalAudioService implements them
 * all.
 */
package biz.teltaren.librivox.audio;

import biz.teltaren.librivox.model.Chapter;

/**
 * Callbacks from the players to the playback service.
 */
interface PlaybackListener {

    void onBackgroundRestricted();

    void onBufferingStart();

    void onPlaybackStarted();

    void onFocusLoss();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int extra);

    void setBuffering(boolean buffering);

    /**
     * Lets a player ask which chapter is being played.
     */
    Chapter getChapter();

    /** The remote player finished the chapter. */
    void onFinished();

    void onPaused();

    /**
     * Lets a player move the position through the service, which also updates the bookmark.
     */
    void seekTo(int msec);

    /** The remote player plays; buffering tells whether it is still filling its buffer. */
    void onPlayingStateChanged(boolean buffering);

    void onBuffering();
}
