package com.google.android.gms.cast.framework.media;

/** Stand-in for the media client's seek request (obfuscated aa), beside its first-commit siblings x, y, z. */
final class aa extends q {
    private final com.google.android.gms.cast.ab b;
    private final RemoteMediaClient d;

    aa(RemoteMediaClient remoteMediaClient, com.google.android.gms.common.api.w client, com.google.android.gms.cast.ab options) {
        super(remoteMediaClient, client);
        this.d = remoteMediaClient;
        this.b = options;
    }

    @Override
    protected final void a(com.google.android.gms.internal.cast.ac castClient) {
        this.d.e.a(this.a, this.b);
    }
}
