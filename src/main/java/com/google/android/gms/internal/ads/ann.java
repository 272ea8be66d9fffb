package com.google.android.gms.internal.ads;

public final class ann extends asi implements atx {
    ann() {
        super(anm.zzfhk);
    }
}
