/*
 * Minimal l result that carries only a Status; the p request passed in is not kept.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Status;

final class ac
		implements l {
	private final Status a;

	ac(p request,
			Status status) {
		a = status;
	}

	@Override
	public final Status getStatus() {
		return a;
	}
}
