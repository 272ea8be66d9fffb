/*
 * Callback bound to one request id that reports a failed send result, with its status code, to the
 * channel reached through o.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class ab
		implements ResultCallback<Result> {
	private final long a;
	private final o b;

	ab(o parent, long requestId) {
		b = parent;
		a = requestId;
	}

	@Override
	public final void onResult(Result result) {
		// Any Result that is not a Status would throw ClassCastException here.
		Status status = (Status) result;
		// Only failures are passed on, together with the request id.
		if (!status.isSuccess())
			b.a.channel.onMessageSendFailed(a, status.getStatusCode());
	}
}
