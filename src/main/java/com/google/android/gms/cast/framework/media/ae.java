/*
 * Minimal l result for a q request, carrying only a Status; the request is not kept.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Status;

final class ae
		implements l {
	private final Status a;

	ae(q request, Status status) {
		a = status;
	}

	@Override
	public final Status getStatus() {
		return a;
	}
}
