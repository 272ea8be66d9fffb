/*
 * Runnable that marks the service as buffering: it broadcasts the buffering-start action, sets
 * state 4 and schedules bufferingTimeout on the service handler to run 30 seconds later.
 */
package biz.teltaren.librivox.audio;

class BufferingStarter implements Runnable {
    BufferingStarter(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    @Override
    public void run () {
        service.sendPlaybackState("biz.teltaren.librivox.BUFFERING_START");
        service.setState(4);
        service.handler.postDelayed(service.bufferingTimeout, 30000L);
    }

    final LocalAudioService service;
}
