/*
 * Interceptor that leaves every playback alone: handlePlayback always returns false, and the class
 * never reads the app reference it keeps.
 */
package biz.teltaren.librivox;

import biz.teltaren.librivox.audio.AudioPlayer;
import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.BaseBook;

public class DefaultPlaybackInterceptor implements PlaybackInterceptor {

    final LibriVoxApp app;

    public DefaultPlaybackInterceptor(LibriVoxApp app) {
        this.app = app;
    }

    @Override
    public boolean handlePlayback(LocalAudioService service, AudioPlayer player, BaseBook book) {
        return false;
    }

}
