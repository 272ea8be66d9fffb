package com.google.android.gms.cast.framework.media;

final class as extends q {
	private final RemoteMediaClient b;

	as(RemoteMediaClient client,
			com.google.android.gms.common.api.w apiClient) {
		super(client, apiClient);
		b = client;
	}

	@Override
	protected final void a(com.google.android.gms.internal.cast.ac castImpl) {
		b.e.a(this.a);
	}
}
