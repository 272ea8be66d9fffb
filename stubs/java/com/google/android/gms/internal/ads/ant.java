package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite message that the ads fragments' builder anu builds and anr lists (obfuscated ant): it holds what the builder sets. */
public final class ant extends GeneratedMessageLite {
    static final ant zzfhr = new ant();
    private int number;
    private and first;
    private aoi second;
    private String text;

    private ant() {
    }

    static void access$700(ant message, and value) {
        message.first = value;
    }

    static void access$800(ant message, aoi value) {
        message.second = value;
    }

    static void access$900(ant message, String value) {
        message.text = value;
    }

    final void b(int value) {
        this.number = value;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new ant();
        throw new UnsupportedOperationException();
    }
}
