package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite message that the ads fragments' builder ank builds (obfuscated anj): it holds what the builder sets. */
public final class anj extends GeneratedMessageLite {
    static final anj zzfhh = new anj();
    private int number;
    private String text;
    private boolean flag;
    private String text2;
    private String text3;

    private anj() {
    }

    static void access$600(anj message, int value) {
        message.number = value;
    }

    static void access$700(anj message, String value) {
        message.text = value;
    }

    static void access$800(anj message, boolean value) {
        message.flag = value;
    }

    static void access$900(anj message, String value) {
        message.text2 = value;
    }

    final void c(String value) {
        this.text3 = value;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new anj();
        // Every other method number throws here, unlike a generated protobuf-lite message, which
        // answers every MethodToInvoke operation.
        throw new UnsupportedOperationException();
    }
}
