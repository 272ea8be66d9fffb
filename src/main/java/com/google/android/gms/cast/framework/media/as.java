/*
 * Request q that, when executed, asks the client's channel for a status update, passing the
 * inherited a; the castImpl argument is not used.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.GoogleApiClient;

final class as extends q {
	private final RemoteMediaClient b;

	as(RemoteMediaClient client,
			GoogleApiClient apiClient) {
		super(client, apiClient);
		b = client;
	}

	@Override
	protected final void a(com.google.android.gms.internal.cast.ac castImpl) {
		b.channel.requestStatus(this.a);
	}
}
