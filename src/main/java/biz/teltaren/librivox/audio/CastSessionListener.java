package biz.teltaren.librivox.audio;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Listens for a change in Google Chromecast session state
 */
class CastSessionListener implements SessionManagerListener {

	/**
	 * The listener changes the owner's session and mode directly.
	 */
	final CastAudioService owner;
	
	CastSessionListener(CastAudioService owner) {
		this.owner = owner;
	}
	
	/**
	 * The session is stored before switching, because switchToRemote builds its player from
	 * owner.castSession.
	 */
	private void useRemoteSession(CastSession session) {
		owner.castSession = session;
		owner.switchToRemote();			
	}

	/**
	 * The session is dropped before switching back, so the owner keeps no ended session.
	 */
	private void clearRemoteSession() {
		owner.castSession = null;
		owner.switchToLocal();
	}

	/**
	 * These Session overloads cast to CastSession and delegate. Any other session type would throw
	 * ClassCastException.
	 */
	@Override
	public void onSessionEnding(Session arg0) {
		onSessionEnding((CastSession) arg0);
	}

	@Override
	public void onSessionSuspended(Session arg0, int arg1) {
		onSessionSuspended((CastSession) arg0, arg1);
	}

	@Override
	public void onSessionResuming(Session arg0, String arg1) {
		onSessionResuming((CastSession) arg0, arg1);
	}

	@Override
	public void onSessionResumed(Session arg0, boolean arg1) {
		onSessionResumed((CastSession) arg0, arg1);
	}

	/**
	 * Ignored: no change of mode or session.
	 */
	public void onSessionStarting(CastSession session) {}

	public void onSessionStartFailed(CastSession session, int error) {
		clearRemoteSession();
	}

	public void onSessionStarted(CastSession session, String sessionId) {
		useRemoteSession(session);
	}

	public void onSessionResumed(CastSession session, boolean wasSuspended) {
		useRemoteSession(session);
	}

	/**
	 * Switches to local playback but keeps owner.castSession, unlike clearRemoteSession.
	 */
	public void onSessionEnding(CastSession session) {
		owner.switchToLocal();
	}

	public void onSessionEnded(CastSession session, int error) {
		clearRemoteSession();
	}

	public void onSessionResuming(CastSession session, String sessionId) {}

	@Override
	public void onSessionStarting(Session arg0) {
		onSessionStarting((CastSession) arg0);
	}

	@Override
	public void onSessionEnded(Session arg0, int arg1) {
		onSessionEnded((CastSession) arg0, arg1);
	}

	@Override
	public void onSessionStarted(Session arg0, String arg1) {
		onSessionStarted((CastSession) arg0, arg1);
	}

	public void onSessionResumeFailed(CastSession session, int error) {
		clearRemoteSession();
	}

	@Override
	public void onSessionStartFailed(Session arg0, int arg1) {
		onSessionStartFailed((CastSession) arg0, arg1);
	}

	public void onSessionSuspended(CastSession session, int error) {}

	@Override
	public void onSessionResumeFailed(Session arg0, int arg1) {
		onSessionResumeFailed((CastSession) arg0, arg1);
	}

}
