package com.google.android.gms.internal.cast;

import android.os.Looper;

import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Play services' API-method base (obfuscated v): a pending result whose call runs on a client connection. */
public abstract class v extends BasePendingResult {
    protected v(GoogleApiClient client) {
        super(Looper.getMainLooper());
    }

    protected abstract void doExecute(c client);

    /** Runs the call on client; GoogleApiClient.execute calls this. */
    public final void run(c client) {
        doExecute(client);
    }
}
