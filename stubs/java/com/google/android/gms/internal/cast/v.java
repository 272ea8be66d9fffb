package com.google.android.gms.internal.cast;

import android.os.Looper;

import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.w;

/** Stand-in for Play services' API-method base (obfuscated v): a pending result whose call runs on a client connection. */
public abstract class v extends BasePendingResult {
    protected v(w client) {
        super(Looper.getMainLooper());
    }

    /** doExecute */
    protected abstract void a(c client);

    /** Runs the call on client; GoogleApiClient w calls this. */
    public final void run(c client) {
        a(client);
    }
}
