package com.google.android.gms.dynamic;

import android.os.IBinder;

/** Stand-in for Play services' IObjectWrapper proxy (obfuscated c): a wrapper held in another process. */
final class c extends com.google.android.gms.internal.cast.BaseProxy implements IObjectWrapper {
    c(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
