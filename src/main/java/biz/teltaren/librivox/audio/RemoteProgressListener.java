/*
 * Maps RemoteMediaClient status updates to calls on the owning player's PlaybackListener. A
 * playing or buffering state marks playback as started. An idle state that is finished or canceled
 * reports onFinished and unregisters this listener only after that mark, so idle states seen
 * before playback begins on this listener are ignored. An interrupted idle reports a pause, and an
 * error seeks the source to 0 and unregisters. The other client callbacks are left empty.
 */
package biz.teltaren.librivox.audio;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * This listens to progress updates from Chromecast remote devices and calls their counterparts on the playback listener
 */
class RemoteProgressListener extends RemoteMediaClient.Callback {
	
	/**
	 * onFinished is reported only after this listener has seen playing or buffering.
	 */
	private boolean playStarted = false;
	final RemoteAudioPlayer player;
	/**
	 * The client this listener was registered on; it is used to read status and to unregister
	 * itself.
	 */
	private RemoteMediaClient remoteClient;
								
RemoteProgressListener(RemoteAudioPlayer player, RemoteMediaClient remoteClient) {
	super();
	this.player = player;
	this.remoteClient = remoteClient;
}

/* Respond to player state change */
@Override
public void onStatusUpdated() {
	MediaStatus mediaStatus = remoteClient.getMediaStatus();
	// Updates without a status are ignored.
	if (mediaStatus == null)
		return;
	switch (mediaStatus.getPlayerState()) {
	case MediaStatus.PLAYER_STATE_IDLE:
		switch (mediaStatus.getIdleReason()) {
		case MediaStatus.IDLE_REASON_FINISHED:
			if (playStarted) {
				player.source.onFinished();
				// After unregistering, this listener gets no further updates; the next load
				// registers a new one.
				remoteClient.unregisterCallback(this);
			}
			break;
		case MediaStatus.IDLE_REASON_CANCELED:
			if (playStarted) {
				player.source.onFinished();
				remoteClient.unregisterCallback(this);
				return;
			}
			break;
		case MediaStatus.IDLE_REASON_INTERRUPTED:
			player.source.onPaused();
			return;
		case MediaStatus.IDLE_REASON_ERROR:
			// Errors are reported regardless of whether playback started: the source is reset to
			// position 0 and this listener stops listening.
			player.source.seekTo(0);
			remoteClient.unregisterCallback(this);
			return;
		}
		
		return;
		
	case MediaStatus.PLAYER_STATE_PLAYING:
		playStarted = true;
		player.source.onPlayingStateChanged(false);
		return;

	case MediaStatus.PLAYER_STATE_PAUSED:
		player.source.onPaused();
		return;

	case MediaStatus.PLAYER_STATE_BUFFERING:
		playStarted = true;
		player.source.onBuffering();
		return;
	
	}
}

/**
 * Metadata, queue, preload, request and ad-break events do not change playback state here.
 */
@Override
public void onMetadataUpdated() {
}

@Override
public void onQueueStatusUpdated() {
}

@Override
public void onPreloadStatusUpdated() {
}

@Override
public void onSendingRemoteMediaRequest() {
}

@Override
public void onAdBreakStatusUpdated() {
}

}
