package com.google.android.gms.internal.cast;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' API-method base (obfuscated v): a pending result whose call runs on a client connection. */
public abstract class v extends BasePendingResult {
    protected v(GoogleApiClient client) {
        super(Looper.getMainLooper());
    }

    protected abstract void doExecute(Api.Client client);

    /** Runs the call on client; GoogleApiClient.execute calls this. */
    public final void run(Api.Client client) {
        doExecute(client);
    }
}
