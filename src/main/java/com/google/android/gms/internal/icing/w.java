package com.google.android.gms.internal.icing;

public final class w extends bq implements da {
    w() {
        super(v.zzbn);
    }

    public final w a(t property) {
        b();
        v.access$600((v) this.a, property);
        return this;
    }

    public final w a(String name) {
        b();
        v.access$700((v) this.a, name);
        return this;
    }
}
