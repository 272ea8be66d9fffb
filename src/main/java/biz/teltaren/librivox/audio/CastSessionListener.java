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
	public void a(Session arg0) {
		b((CastSession) arg0);
	}

	@Override
	public void a(Session arg0, int arg1) {
		d((CastSession) arg0, arg1);
	}

	@Override
	public void a(Session arg0, String arg1) {
		b((CastSession) arg0, arg1);
	}

	@Override
	public void a(Session arg0, boolean arg1) {
		a((CastSession) arg0, arg1);
	}

	/**
	 * Ignored: no change of mode or session.
	 */
	public void a(CastSession session) {}

	public void a(CastSession session, int error) {
		clearRemoteSession();
	}

	public void a(CastSession session, String sessionId) {
		useRemoteSession(session);
	}

	public void a(CastSession session, boolean wasSuspended) {
		useRemoteSession(session);
	}

	/**
	 * Switches to local playback but keeps owner.castSession, unlike clearRemoteSession.
	 */
	public void b(CastSession session) {
		owner.switchToLocal();
	}

	public void b(CastSession session, int error) {
		clearRemoteSession();
	}

	public void b(CastSession session, String sessionId) {}

	@Override
	public void b(Session arg0) {
		a((CastSession) arg0);
	}

	@Override
	public void b(Session arg0, int arg1) {
		b((CastSession) arg0, arg1);
	}

	@Override
	public void b(Session arg0, String arg1) {
		a((CastSession) arg0, arg1);
	}

	public void c(CastSession session, int error) {
		clearRemoteSession();
	}

	@Override
	public void c(Session arg0, int arg1) {
		a((CastSession) arg0, arg1);
	}

	public void d(CastSession session, int error) {}

	@Override
	public void d(Session arg0, int arg1) {
		c((CastSession) arg0, arg1);
	}

}
