/*
 * Builds v messages; each call copies the message via copyOnWrite, then sets the string or appends
 * one t, returning the builder.
 */
package com.google.android.gms.internal.icing;

public final class w extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    w() {
        super(v.zzbn);
    }

    public final w a(t property) {
        copyOnWrite();
        v.access$600((v) this.instance, property);
        return this;
    }

    public final w a(String name) {
        copyOnWrite();
        v.access$700((v) this.instance, name);
        return this;
    }
}
