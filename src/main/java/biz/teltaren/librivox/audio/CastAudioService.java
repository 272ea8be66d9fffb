/*
 * Keeps one AudioPlayer at a time, local or Cast, and moves playback between them as Cast sessions
 * come and go. The constructor always builds a local player first, then switches to a Cast player
 * if a connected session already exists, and registers a CastSessionListener that calls
 * switchToRemote and switchToLocal later. Each switch copies the uri, position and playing state
 * from the old player to a new one and releases the old one. If Cast setup throws, the service
 * stays local and no listener is registered. release must be called to unregister the listener.
 */
package biz.teltaren.librivox.audio;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * An audio player that supports both Android and Chromecast.
 * This provides an AudioPlayer for the calling activity to use, and handles the connections to Cast devices in the background.
 */
public class CastAudioService implements AudioService {

	/**
	 * Handed to every player this service creates, so playback callbacks keep reaching the same
	 * listener across switches.
	 */
	private PlaybackListener source;
	/**
	 * Applied only to local players built in switchToLocal; setting it does not change the current
	 * player.
	 */
	private SurfaceHolder surfaceHolder;
	private AudioPlayer player;
	/**
	 * Package-private so CastSessionListener can store a new session before calling
	 * switchToRemote, which builds the Cast player from this field.
	 */
	CastSession castSession;
	private SessionManager sessionManager;
	/**
	 * Starts null, so the first switchToRemote in the constructor passes its guard; afterwards it
	 * makes repeated switches to the same mode do nothing.
	 */
	private PlaybackMode mode;
	private SessionManagerListener sessionListener;
	private Context context;
	
	CastAudioService(Context context, PlaybackListener source) {
		this.context = context;
		this.source = source;
		player = new LocalAudioPlayer(context, source);
		try {
			createSessionListener();
			// May throw when Cast is unavailable; the catch below then falls back to local
			// playback.
			sessionManager = CastContext.getSharedInstance(context).getSessionManager();
			castSession = sessionManager.getCurrentCastSession();
			if (castSession !=null && castSession.isConnected())
				switchToRemote();
			else
				mode = PlaybackMode.LOCAL;
			// Registered only after the starting mode is set, so session callbacks always find a
			// valid player.
			sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
		} catch (RuntimeException exception) {
			Crashlytics.log(Log.WARN, "LibriVox-AudioService", "Unable to initiate Google cast support " + exception);
			mode = PlaybackMode.LOCAL;
		}
	}
	
	private void createSessionListener() {
		sessionListener = new CastSessionListener(this);
	}

	/**
	 * State is read from the old player before it is released, and the new player gets its
	 * display, uri and position before prepare runs, because prepare starts loading at the stored
	 * position.
	 */
	final void switchToLocal() {
		if (mode == PlaybackMode.LOCAL)
			return;
		mode = PlaybackMode.LOCAL;
		boolean isPlaying = player.isPlaying();
		Uri uri = player.getUri();
		int position = player.getPosition();
		player.release();
		LocalAudioPlayer audioPlayer = new LocalAudioPlayer(context, source);
		audioPlayer.setDisplay(surfaceHolder);
		player = audioPlayer;
		player.setUri(uri);
		player.seekTo(position);
		if (isPlaying) {
			// Restore if we're playing
			player.prepare();
		}
	}
	
	/**
	 * castSession must already hold the session to use. For example, playing at 90000 ms: setUri
	 * on the new player stops the receiver and sets loadPending, seekTo(90000) is held as the
	 * pending position, and prepare loads the media with autoplay at 90000.
	 */
	final void switchToRemote() {
		if (mode == PlaybackMode.REMOTE)
			return;
		mode = PlaybackMode.REMOTE;
		boolean isPlaying = player.isPlaying();
		Uri uri = player.getUri();
		int position = player.getPosition();
		player.release();
		player = new RemoteAudioPlayer(source, castSession);
		player.setUri(uri);
		player.seekTo(position);
		if (isPlaying) {
			player.prepare();
		}
	}
	
	@Override
	public AudioPlayer getPlayer() {
		return player;
	}

	@Override
	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void release() {
		// If Cast setup failed before sessionManager was assigned, only the player is released.
		player.release();
		if (this.sessionManager != null)
			sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
		castSession = null;
	}

}
