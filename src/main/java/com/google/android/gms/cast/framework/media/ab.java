package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

final class ab
		implements com.google.android.gms.common.api.ai {
	private final long a;
	private final o b;

	ab(o parent, long requestId) {
		b = parent;
		a = requestId;
	}

	@Override
	public final void a(Result result) {
		Status status = (Status) result;
		// Only failures are passed on, together with the request id.
		if (!status.isSuccess())
			b.a.e.a(a, status.getStatusCode());
	}
}
