/*
 * Builder for ant messages. Each of its four setters runs copyOnWrite first, so a built or default
 * instance is not edited. It then hands the value to ant and returns this.
 */
package com.google.android.gms.internal.ads;

public final class anu extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    anu() {
        super(ant.zzfhr);
    }

    public final anu a(int i) {
        copyOnWrite();
        ((ant) this.instance).b(i);
        return this;
    }

    public final anu a(and and) {
        copyOnWrite();
        ant.access$700((ant) this.instance, and);
        return this;
    }

    public final anu a(aoi aoi) {
        copyOnWrite();
        ant.access$800((ant) this.instance, aoi);
        return this;
    }

    public final anu a(String str) {
        copyOnWrite();
        ant.access$900((ant) this.instance, str);
        return this;
    }
}
