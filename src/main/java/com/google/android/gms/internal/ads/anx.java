/*
 * Builder for anw messages. Setters run copyOnWrite, pass values on to anw through its static
 * access methods, and return this for chaining.
 */
package com.google.android.gms.internal.ads;

public final class anx extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    anx() {
        super(anw.zzfht);
    }

    public final anx a(int i) {
        copyOnWrite();
        anw.access$600((anw) this.instance, 0);
        return this;
    }

    public final anx a(anz anz) {
        copyOnWrite();
        anw.access$700((anw) this.instance, anz);
        return this;
    }
}
