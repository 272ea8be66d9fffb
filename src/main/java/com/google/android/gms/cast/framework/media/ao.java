/*
 * Receives a loaded bitmap, stores it in e, makes e the service's image and only then calls b.b().
 */
package com.google.android.gms.cast.framework.media;

import android.graphics.Bitmap;

final class ao
		implements com.google.android.gms.internal.cast.c {
	private final e a;
	private final MediaNotificationService b;

	ao(MediaNotificationService service,
			e image) {
		b = service;
		a = image;
	}

	@Override
	public final void a(Bitmap bitmap) {
		a.b = bitmap;
		b.image = a;
		b.b();
	}
}
