/*
 * Builder for anj messages. Each setter first calls copyOnWrite, so an instance that is already
 * built or shared is not edited. It then passes the value on to anj and returns this, so calls can
 * be chained.
 */
package com.google.android.gms.internal.ads;

public final class ank extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    ank() {
        super(anj.zzfhh);
    }

    public final ank a(int i) {
        copyOnWrite();
        anj.access$600((anj) this.instance, 0);
        return this;
    }

    public final ank a(String str) {
        copyOnWrite();
        anj.access$700((anj) this.instance, str);
        return this;
    }

    public final ank a(boolean z) {
        copyOnWrite();
        anj.access$800((anj) this.instance, true);
        return this;
    }

    public final ank b(String str) {
        copyOnWrite();
        anj.access$900((anj) this.instance, str);
        return this;
    }

    /**
     * This setter calls c on anj directly instead of going through an access method.
     */
    public final ank c(String str) {
        copyOnWrite();
        ((anj) this.instance).c(str);
        return this;
    }
}
