package com.google.android.gms.internal.ads;

public final class ans extends asi implements atx {
    ans() {
        super(anr.zzfhq);
    }

    public final ans a(int i) {
        b();
        ((anr) this.a).b(i);
        return this;
    }

    public final ans a(ant ant) {
        b();
        anr.access$700((anr) this.a, ant);
        return this;
    }
}
