/*
 * Builder for anr. Each setter calls copyOnWrite before it changes the wrapped instance, then
 * returns this so calls can be chained.
 */
package com.google.android.gms.internal.ads;

public final class ans extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    ans() {
        super(anr.zzfhq);
    }

    public final ans a(int i) {
        copyOnWrite();
        ((anr) this.instance).b(i);
        return this;
    }

    public final ans a(ant item) {
        copyOnWrite();
        anr.access$700((anr) this.instance, item);
        return this;
    }
}
