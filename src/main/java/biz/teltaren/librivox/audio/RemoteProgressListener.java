package biz.teltaren.librivox.audio;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * This listens to progress updates from Chromecast remote devices and calls their counterparts on the playback listener
 */
class RemoteProgressListener extends RemoteMediaClient.Callback {
	
	/**
	 * onFinished is reported only after this listener has seen status 2 or 4.
	 */
	private boolean playStarted = false;
	final RemoteAudioPlayer player;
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
	case 1:
		switch (mediaStatus.getIdleReason()) {
		case 1:
			if (playStarted) {
				player.source.onFinished();
				// Detaches itself after finishing so no further updates reach source. The next
				// load attaches a new listener.
				remoteClient.unregisterCallback(this);
			}
			break;
		case 2:
			if (playStarted) {
				player.source.onFinished();
				remoteClient.unregisterCallback(this);
				return;
			}
			break;
		case 3:
			player.source.onPaused();
			return;
		case 4:
			// Rewinds the source and detaches without reporting onFinished.
			player.source.seekTo(0);
			remoteClient.unregisterCallback(this);
			return;
		}
		
		return;
		
	case 2:
		playStarted = true;
		player.source.onPlayingStateChanged(false);
		return;

	case 3:
		player.source.onPaused();
		return;

	case 4:
		playStarted = true;
		player.source.onBuffering();
		return;
	
	}
}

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
