package com.google.android.gms.internal.icing;

public final class u extends bq implements da {
    u() {
        super(t.zzbk);
    }

    public final u a(x value) {
        b();
        t.access$600((t) this.a, value);
        return this;
    }

    public final u a(String name) {
        b();
        t.access$700((t) this.a, name);
        return this;
    }
}
