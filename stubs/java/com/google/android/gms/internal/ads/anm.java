package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite message that the ads fragments' builder ann builds (obfuscated anm); the builder sets no field of it. */
public final class anm extends GeneratedMessageLite {
    static final anm zzfhk = new anm();

    private anm() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new anm();
        throw new UnsupportedOperationException();
    }
}
