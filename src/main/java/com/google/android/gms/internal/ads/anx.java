package com.google.android.gms.internal.ads;

public final class anx extends asi implements atx {
    anx() {
        super(anw.zzfht);
    }

    public final anx a(int i) {
        b();
        anw.access$600((anw) this.a, 0);
        return this;
    }

    public final anx a(anz anz) {
        b();
        anw.access$700((anw) this.a, anz);
        return this;
    }
}
