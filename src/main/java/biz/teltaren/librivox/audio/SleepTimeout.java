/*
 * A handler runnable posted by setSleepTimer. It calls onSleepTimeout, which pauses playback and
 * clears the timer.
 */
package biz.teltaren.librivox.audio;

/**
 * Stops playback when the sleep timer runs out.
 */
class SleepTimeout implements Runnable {
    SleepTimeout(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void run() {
        service.onSleepTimeout();
    }

    final LocalAudioService service;
}
