/*
 * Turns channel request events into the result of a pending request q. A replaced request
 * completes with a failed result, and a completed one with an r built from the status code and any
 * JSON payload. If setResult throws IllegalStateException because a result is already set, the
 * error is only logged, so a late second event does not reach the caller.
 */
package com.google.android.gms.cast.framework.media;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.RequestCallback;

import org.json.JSONObject;

final class ad
		implements RequestCallback {
	private final RemoteMediaClient a;
	private final q b;

	ad(q request,
			RemoteMediaClient client) {
		b = request;
		a = client;
	}

	@Override
	public final void onRequestReplaced(long requestId) {
		try {
			// A replaced request completes with status code 2103.
			b.setResult((l) b
					.createFailedResult(new Status(2103)));
			return;
		} catch (IllegalStateException e) {
			Log.e("RemoteMediaClient",
					"Result already set when calling onRequestReplaced",
					e);
		}
	}

	@Override
	public final void onRequestCompleted(long requestId, int statusCode, Object data) {
		JSONObject json = null;
		// Data that is not a JSONObject, including null, leaves json null in the result.
		if ((data instanceof JSONObject))
			json = (JSONObject) data;
		try {
			b.setResult(new r(new Status(statusCode),
					json));
			return;
		} catch (IllegalStateException e) {
			Log.e("RemoteMediaClient",
					"Result already set when calling onRequestCompleted",
					e);
		}
	}
}
