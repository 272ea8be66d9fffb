package com.google.android.gms.internal.ads;

public final class anp extends asi implements atx {
    anp() {
        super(ano.zzfho);
    }
}
