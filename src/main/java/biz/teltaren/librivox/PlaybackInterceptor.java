/*
 * Hook that receives the audio service, its player and a book. The default implementation returns
 * false every time.
 */
package biz.teltaren.librivox;

import biz.teltaren.librivox.audio.AudioPlayer;
import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.model.BaseBook;

public interface PlaybackInterceptor {

    boolean handlePlayback(LocalAudioService service, AudioPlayer player, BaseBook book);
}
