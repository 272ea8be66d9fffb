/*
 * Turns Cast session lifecycle events into mode switches on its CastAudioService. A started or
 * resumed session is stored on the owner and the owner switches to remote. A failed start, a
 * failed resume or an ended session clears the stored session and switches to local. Each override
 * taking a generic Session casts it to CastSession and forwards to the typed overload; the owner
 * registers this listener for CastSession.class. Starting, resuming and suspension do nothing, so
 * a suspended session keeps the current Cast player.
 */
package biz.teltaren.librivox.audio;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Listens for a change in Google Chromecast session state
 */
class CastSessionListener implements SessionManagerListener {

	/**
	 * The listener writes the owner's castSession field directly and calls its package-private
	 * switch methods.
	 */
	final CastAudioService owner;
	
	CastSessionListener(CastAudioService owner) {
		this.owner = owner;
	}
	
	/**
	 * The session is stored before switching because switchToRemote builds the new player from
	 * owner.castSession. If the owner is already remote, only the field changes and the current
	 * player is kept.
	 */
	private void useRemoteSession(CastSession session) {
		owner.castSession = session;
		owner.switchToRemote();			
	}

	/**
	 * switchToLocal returns at once if the owner is already local, so calling this after
	 * onSessionEnding has no further effect.
	 */
	private void clearRemoteSession() {
		owner.castSession = null;
		owner.switchToLocal();
	}

	@Override
	public void onSessionEnding(Session session) {
		onSessionEnding((CastSession) session);
	}

	@Override
	public void onSessionSuspended(Session session, int reason) {
		onSessionSuspended((CastSession) session, reason);
	}

	@Override
	public void onSessionResuming(Session session, String sessionId) {
		onSessionResuming((CastSession) session, sessionId);
	}

	@Override
	public void onSessionResumed(Session session, boolean wasSuspended) {
		onSessionResumed((CastSession) session, wasSuspended);
	}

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
	 * Switches while the session is still ending, so the Cast player can still be asked for its
	 * position and playing state before it is released; owner.castSession stays set until
	 * onSessionEnded.
	 */
	public void onSessionEnding(CastSession session) {
		owner.switchToLocal();
	}

	public void onSessionEnded(CastSession session, int error) {
		clearRemoteSession();
	}

	public void onSessionResuming(CastSession session, String sessionId) {}

	@Override
	public void onSessionStarting(Session session) {
		onSessionStarting((CastSession) session);
	}

	@Override
	public void onSessionEnded(Session session, int error) {
		onSessionEnded((CastSession) session, error);
	}

	@Override
	public void onSessionStarted(Session session, String sessionId) {
		onSessionStarted((CastSession) session, sessionId);
	}

	public void onSessionResumeFailed(CastSession session, int error) {
		clearRemoteSession();
	}

	@Override
	public void onSessionStartFailed(Session session, int error) {
		onSessionStartFailed((CastSession) session, error);
	}

	/**
	 * Suspension leaves the Cast player in place; a later onSessionResumed re-stores the session.
	 */
	public void onSessionSuspended(CastSession session, int reason) {}

	@Override
	public void onSessionResumeFailed(Session session, int error) {
		onSessionResumeFailed((CastSession) session, error);
	}

}
