/*
 * Builds t messages; each setter copies the shared message via copyOnWrite, then sets a field and
 * returns the builder for chaining.
 */
package com.google.android.gms.internal.icing;

public final class u extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    u() {
        super(t.zzbk);
    }

    public final u a(x value) {
        copyOnWrite();
        t.access$600((t) this.instance, value);
        return this;
    }

    public final u a(String name) {
        copyOnWrite();
        t.access$700((t) this.instance, name);
        return this;
    }
}
