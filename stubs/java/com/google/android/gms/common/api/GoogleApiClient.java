package com.google.android.gms.common.api;

import com.google.android.gms.internal.cast.v;

/** Stand-in for Play services' GoogleApiClient: runs the API calls given to it on its connection. */
public class GoogleApiClient {
    private final Api.Client client;

    public GoogleApiClient(Api.Client client) {
        this.client = client;
    }

    public void execute(v call) {
        // Runs at once; Play services' execute is asynchronous.
        call.run(client);
    }
}
