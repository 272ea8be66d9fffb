package com.google.android.gms.cast.framework.media;

import android.app.Notification;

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
			MediaNotificationService target = a;
			Notification notification = target.notification;
			target.startForeground(1, notification);
			return;
		}
		a.stopForeground(true);
	}
}
