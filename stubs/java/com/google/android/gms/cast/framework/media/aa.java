package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the media client's seek request (obfuscated aa), beside its siblings x, y, z. */
final class aa extends q {
    private final MediaSeekOptions b;
    private final RemoteMediaClient d;

    aa(RemoteMediaClient remoteMediaClient, GoogleApiClient client, MediaSeekOptions options) {
        super(remoteMediaClient, client);
        this.d = remoteMediaClient;
        this.b = options;
    }

    @Override
    protected final void a(com.google.android.gms.internal.cast.ac castClient) {
        this.d.channel.seek(this.a, this.b);
    }
}
