package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite message that the ads fragments' builder anx builds (obfuscated anw): it holds what the builder sets. */
public final class anw extends GeneratedMessageLite {
    static final anw zzfht = new anw();
    private int number;
    private anz value;

    private anw() {
    }

    static void access$600(anw message, int value) {
        message.number = value;
    }

    static void access$700(anw message, anz value) {
        message.value = value;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new anw();
        throw new UnsupportedOperationException();
    }
}
