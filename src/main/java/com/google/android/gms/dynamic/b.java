/*
 * Binder stub for the IObjectWrapper descriptor, plus a static converter that turns a raw IBinder
 * into an IObjectWrapper.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public class b extends com.google.android.gms.internal.cast.BaseStub implements IObjectWrapper {
    public b() {
        super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static IObjectWrapper asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        // A same-process implementation is returned directly; otherwise the binder is wrapped in
        // c, while a null binder has already yielded null.
        return queryLocalInterface instanceof IObjectWrapper ? (IObjectWrapper) queryLocalInterface : new c(iBinder);
    }
}
