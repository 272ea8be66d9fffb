/*
 * Stores an action string, rejects null or empty input with IllegalArgumentException, and returns
 * this for chaining.
 */
package com.google.android.gms.cast.framework.media;

import android.text.TextUtils;

public final class f {
	private String a;

	public final f a(String action) {
		if (!TextUtils.isEmpty(action)) {
			a = action;
			return this;
		}
		throw new IllegalArgumentException(
				"action cannot be null or an empty string.");
	}
}
