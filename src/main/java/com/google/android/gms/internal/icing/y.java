package com.google.android.gms.internal.icing;

public final class y extends bq implements da {
    y() {
        super(x.zzbt);
    }

    public final y a(v document) {
        b();
        x.access$600((x) this.a, document);
        return this;
    }

    public final y a(String value) {
        b();
        x.access$700((x) this.a, value);
        return this;
    }

    public final y a(boolean value) {
        b();
        x.access$800((x) this.a, value);
        return this;
    }
}
