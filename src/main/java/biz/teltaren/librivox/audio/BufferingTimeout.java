/*
 * Holds the service and, when run, calls its sendBufferingStop with true; whoever schedules it
 * decides when the 30 seconds start.
 */
package biz.teltaren.librivox.audio;

/**
 * Fires when buffering has lasted 30 seconds: the screens are told that buffering ended with an
 * error.
 */
class BufferingTimeout implements Runnable {
    BufferingTimeout(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void run() {
        service.sendBufferingStop(true);
    }

    final LocalAudioService service;
}
