package com.google.android.gms.cast.framework.media;

final class an
		implements com.google.android.gms.cast.framework.a_2 {
	private final MediaNotificationService a;

	an(
			MediaNotificationService service) {
		a = service;
	}

	@Override
	public final void a() {
		a.stopForeground(true);
	}

	@Override
	public final void b() {
		if (a.notification != null) {
			a.startForeground(1, a.notification);
			return;
		}
		a.stopForeground(true);
	}
}
