package com.google.android.gms.internal.ads;

public final class anu extends asi implements atx {
    anu() {
        super(ant.zzfhr);
    }

    public final anu a(int i) {
        b();
        ((ant) this.a).b(i);
        return this;
    }

    public final anu a(and and) {
        b();
        ant.access$700((ant) this.a, and);
        return this;
    }

    public final anu a(aoi aoi) {
        b();
        ant.access$800((ant) this.a, aoi);
        return this;
    }

    public final anu a(String str) {
        b();
        ant.access$900((ant) this.a, str);
        return this;
    }
}
