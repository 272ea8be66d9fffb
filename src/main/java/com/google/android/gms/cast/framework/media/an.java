/*
 * Foreground callback for MediaNotificationService: entering shows a.notification as foreground id
 * 1, or stops foreground if it is null; leaving stops foreground and removes the notification.
 */
package com.google.android.gms.cast.framework.media;

final class an
		implements com.google.android.gms.cast.framework.ForegroundCallback {
	private final MediaNotificationService a;

	an(
			MediaNotificationService service) {
		a = service;
	}

	@Override
	public final void leaveForeground() {
		a.stopForeground(true);
	}

	@Override
	public final void enterForeground() {
		if (a.notification != null) {
			a.startForeground(1, a.notification);
			return;
		}
		a.stopForeground(true);
	}
}
