package com.google.android.gms.common.api;

import com.google.android.gms.internal.cast.v;

/** Stand-in for Play services' GoogleApiClient (obfuscated w): runs the API calls given to it on its connection. */
public class w {
    private final c client;

    public w(c client) {
        this.client = client;
    }

    /** execute */
    public void b(v call) {
        call.run(client);
    }
}
