package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play services' Handler subclass (obfuscated bf). */
public class bf extends Handler {
    public bf(Looper looper) {
        super(looper);
    }
}
