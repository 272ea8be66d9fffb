/*
 * Bridges media-session transport controls to the audio service, with most callbacks forwarding
 * straight to a matching service method. Fast-forward and rewind become relative seeks from the
 * current position, and search queries are resolved by a background SearchPlayTask. That task
 * reads the service and context fields of this callback.
 */
package biz.teltaren.librivox.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Handle media session callbacks: media buttons, transport controls and search
 */
class MediaSessionCallback extends MediaSessionCompat.Callback {

    MediaSessionCallback(LocalAudioService localAudioService) {
        this.service = localAudioService;
        // The application context is kept so SearchPlayTask can build a catalog and show toasts
        // with it.
        context = localAudioService.getApplicationContext();
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return service.handleMediaButton(mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        service.play();
    }

    @Override
    public void onSeekTo(long pos) {
        // The session position in milliseconds is narrowed to int for the service's seekTo.
        service.seekTo((int)pos);
    }

    @Override
    public void onPause() {
        service.pause();
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        // The media id must be a decimal book id; otherwise Integer.valueOf throws
        // NumberFormatException.
        int bookId = Integer.valueOf(mediaId);
        service.playBook(bookId);
    }

    @Override
    public void onSkipToNext() {
        service.skipToNext();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onPlayFromSearch(String query, Bundle extras) {
        new SearchPlayTask(this, query).execute();
    }

    @Override
    public void onSkipToPrevious() {
        service.skipToPrevious();
    }

    @Override
    public void onFastForward() {
        // Jumps 30 s ahead from the current position, e.g. 100000 ms becomes 130000 ms.
        service.seekTo(service.getPosition() + forwardJump);
    }

    @Override
    public void onRewind() {
        // Jumps 10 s back; a position under 10 s goes back to 0.
        service.seekTo(Math.max(0, service.getPosition() - backJump));
    }

    @Override
    public void onStop() {
        // Stop maps to the same pause call as onPause.
        service.pause();
    }

    LocalAudioService service;
    Context context;

    /**
     * Jump sizes are in milliseconds: 10 s back and 30 s forward.
     */
    private static final int backJump = 10000;
    private static final int forwardJump = 30000;

}
