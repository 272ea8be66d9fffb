package com.google.android.gms.cast.framework.media;

import com.google.android.gms.internal.cast.au;

/** Stand-in bridge: the Cast framework's RemoteMediaClient is the first-commit class i under its public name. */
public class RemoteMediaClient extends i {
    public RemoteMediaClient(au channel, com.google.android.gms.cast.c castApi) {
        super(channel, castApi);
    }
}
