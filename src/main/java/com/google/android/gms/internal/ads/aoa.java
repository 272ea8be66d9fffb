package com.google.android.gms.internal.ads;

public final class aoa extends asi implements atx {
    aoa() {
        super(anz.zzfhv);
    }
}
