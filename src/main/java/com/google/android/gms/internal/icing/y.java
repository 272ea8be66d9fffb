/*
 * Builds x messages through three overloads of a, told apart by argument type (v, String,
 * boolean). Each one calls copyOnWrite before passing the value to the access methods of x.
 */
package com.google.android.gms.internal.icing;

public final class y extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    y() {
        super(x.zzbt);
    }

    public final y a(v document) {
        copyOnWrite();
        x.access$600((x) this.instance, document);
        return this;
    }

    public final y a(String value) {
        copyOnWrite();
        x.access$700((x) this.instance, value);
        return this;
    }

    public final y a(boolean value) {
        copyOnWrite();
        x.access$800((x) this.instance, value);
        return this;
    }
}
