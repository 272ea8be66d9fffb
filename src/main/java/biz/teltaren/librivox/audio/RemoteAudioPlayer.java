/*
 * Plays the current uri on a Cast receiver through the session's RemoteMediaClient. Changing the
 * uri stops the receiver and sets loadPending until the stop result arrives. Seeks made while a
 * load is pending, while the receiver is idle or without a client are held in pendingPosition.
 * prepare, or play when a load is pending or the receiver is idle, then loads the media with
 * autoplay at that position and resets it to 0. Each load registers a fresh RemoteProgressListener
 * that reports status to the PlaybackListener. Without a client, queries fall back: isPlaying is
 * false and getDuration is null.
 */
package biz.teltaren.librivox.audio;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Chapter;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

public class RemoteAudioPlayer implements AudioPlayer {

	/**
	 * Package-private so RemoteProgressListener can forward status to it.
	 */
	PlaybackListener source;
	/**
	 * Fixed for the life of this player; a new session means a new player.
	 */
	private CastSession castSession;
	private Uri uri;
	/**
	 * Start position in milliseconds for the next load; getPosition reports it while the client
	 * reports 0.
	 */
	private int pendingPosition = 0;
	/**
	 * Keeps the last position read from the client, so getPosition still answers after the client
	 * is gone.
	 */
	private int cachedPosition = 0;
	/**
	 * The callback currently registered on the client; it is unregistered on the next load and on
	 * release.
	 */
	private RemoteMediaClient.Callback progressListener;
	/**
	 * Set by requestLoad and cleared by LoadResultCallback. While true, seeks are deferred and
	 * play() loads the new uri.
	 */
	boolean loadPending = false;
	
	RemoteAudioPlayer(PlaybackListener source, CastSession castSession) {
		super();
		this.source = source;
		this.castSession = castSession;
	}

	/*
	 * Listen to media client events
	 */
	private void attachRemoteListener(RemoteMediaClient remoteMediaClient) {
		if (remoteMediaClient == null) {
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "updateRemoteMediaClientListener called with null RemoteMediaClient.  Ignoring.");
			return;
		}
		// remove any old one
		remoteMediaClient.unregisterCallback(progressListener);
		// A new listener per load means its started flag begins false for each item.
		progressListener = new RemoteProgressListener(this, remoteMediaClient);
		remoteMediaClient.registerCallback(progressListener);
	}
	
	private void loadRemoteMedia(int position) {
		if (castSession == null) {
			return;
		}
		final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "loadRemoteMedia called with null RemoteMediaClient.  Ignoring.");
			return;
		}
		attachRemoteListener(remoteMediaClient);
		// Autoplay makes the load start playback itself, at the given position in milliseconds.
		MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(position).build();
		remoteMediaClient.load(buildMediaInfo(), options);
	}
	
	/**
	 * Only stops the receiver; the actual load waits for prepare or play. Without a client,
	 * loadPending is left unchanged.
	 */
	private void requestLoad() {
		final RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null) {
			loadPending = true;
			remoteMediaClient.stop().setResultCallback(new LoadResultCallback(this));
		}
	}
	
	private RemoteMediaClient getRemoteClient() {
		if (castSession != null)
			return castSession.getRemoteMediaClient();
		return null;
	}
	
	/**
	 * Title, subtitle and cover come from the source's current chapter and its book. The stream
	 * duration is whatever the client reports at the time.
	 */
	private MediaInfo buildMediaInfo() {
		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
		Chapter chapter = source.getChapter();
		if (chapter != null) {
			BaseBook book = chapter.getBook();
			movieMetadata.putString(MediaMetadata.KEY_TITLE, book.getTitle());
			movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, chapter.getTitle());
			String url = book.getCoverUrl();
			if (url != null)
				movieMetadata.addImage(new WebImage(Uri.parse(url)));
		}
		return new MediaInfo.Builder(uri.toString())
		.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
		.setContentType("audio/mpeg")
		.setMetadata(movieMetadata)
		.setStreamDuration(getDuration().intValue())
		.build();
	}

	@Override
	public int getAudioSessionId() {
		// A Cast player has no local audio session, so this always returns 0.
		return 0;
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public void setVolume(float volume) {
		
	}

	@Override
	public void seekTo(int msec) {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		// For example, seekTo(30000) during a pending load stores 30000, and the next prepare
		// loads the media at 30000 ms.
		if ((loadPending || remoteMediaClient == null)
				|| remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
			pendingPosition = msec;
		} else {
			remoteMediaClient.seek(msec);
		}
	}
	
	@Override
	public void setUri(Uri uri) {
		// A null uri always requests a stop; setting the same uri again leaves the receiver
		// playing.
		if (uri == null || (!uri.equals(this.uri))) {
			requestLoad();
		}
		this.uri = uri;
	}


	@Override
	public void setLoudness(Integer loudnessMillibel) {
	}

	@Override
	public void prepare() {
		if (getRemoteClient() != null) {
			loadRemoteMedia(pendingPosition);
			// Cleared after the load request, so a later prepare starts at 0 unless seekTo sets a
			// position again.
			pendingPosition = 0;
		} else {
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "prepare called with null RemoteMediaClient.  Ignoring.");
		}
	}

	@Override
	public int getPosition() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null)
			cachedPosition = (int) remoteMediaClient.getApproximateStreamPosition();
		// For example, before the receiver starts, the client reports 0 and pendingPosition is
		// 45000, so 45000 is returned.
		if (cachedPosition == 0 && pendingPosition > -1)
			return pendingPosition;
		return cachedPosition;
	}

	@Override
	public int getBufferPercent() {
		return 0;
	}

	@Override
	public Integer getDuration() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null)
			return (int) remoteMediaClient.getStreamDuration();
		return null;
	}

	@Override
	public boolean isPlaying() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		return (remoteMediaClient != null && remoteMediaClient.isPlaying());
	}

	@Override
	public boolean isPaused() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		return (remoteMediaClient != null && remoteMediaClient.isPaused());
	}

	@SuppressLint("NewApi")
	@Override
	public void pause() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null)
			remoteMediaClient.pause();
		else
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "Pause called with null RemoteMediaClient.  Ignoring.");
		
	}

	@Override
	public void play() {
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null) {
			// A paused receiver resumes. A pending load or an idle receiver reloads through
			// prepare. Playing or buffering states are left alone.
			if (remoteMediaClient.isPaused() && !loadPending)
				remoteMediaClient.play();
			else if (loadPending || remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
				prepare();
			}
		} else {
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "Start called with null RemoteMediaClient.  Ignoring.");
		}
	}

	@Override
	public void release() {
		// Only the callback is removed; playback on the receiver is not stopped.
		RemoteMediaClient remoteMediaClient = getRemoteClient();
		if (remoteMediaClient != null)
			remoteMediaClient.unregisterCallback(progressListener);
	}


}
