package com.google.android.gms.internal.ads;

/**
 * Stand-in for a protobuf-lite message nested in the ads fragments' proto-nano messages
 * (obfuscated bto). The fragments read, size and write it whole and touch none of its fields, so it
 * holds the encoding it was read from (see GeneratedMessageLite).
 */
public final class bto extends GeneratedMessageLite {
    private static final bto DEFAULT_INSTANCE = new bto();
    private static final Parser PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);

    private bto() {
    }

    /** Its parser. */
    public static Parser parser() {
        return PARSER;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new bto();
        throw new UnsupportedOperationException();
    }
}
