package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite message that the ads fragments' builder anp builds (obfuscated ano); the builder sets no field of it. */
public final class ano extends GeneratedMessageLite {
    static final ano zzfho = new ano();

    private ano() {
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new ano();
        throw new UnsupportedOperationException();
    }
}
