/*
 * Immutable holder of a session token, two strings, an int and three booleans.
 */
package com.google.android.gms.cast.framework.media;

import android.support.v4.media.session.MediaSessionCompat;

final class d {
	public final MediaSessionCompat.Token a;
	public final boolean g;
	public final int c;
	public final boolean b;
	public final boolean f;
	public final String e;
	public final String d;

	/**
	 * Parameters come in the order b, c, d, e, a, f, g, which differs from the field declaration
	 * order.
	 */
	public d(boolean b, int c,
			String d, String e,
			MediaSessionCompat.Token a, boolean f,
			boolean g) {
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
		this.a = a;
		this.f = f;
		this.g = g;
	}
}
