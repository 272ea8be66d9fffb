package com.google.android.gms.internal.ads;

public final class ank extends asi implements atx {
    ank() {
        super(anj.zzfhh);
    }

    public final ank a(int i) {
        b();
        anj.access$600((anj) this.a, 0);
        return this;
    }

    public final ank a(String str) {
        b();
        anj.access$700((anj) this.a, str);
        return this;
    }

    public final ank a(boolean z) {
        b();
        anj.access$800((anj) this.a, true);
        return this;
    }

    public final ank b(String str) {
        b();
        anj.access$900((anj) this.a, str);
        return this;
    }

    public final ank c(String str) {
        b();
        ((anj) this.a).c(str);
        return this;
    }
}
