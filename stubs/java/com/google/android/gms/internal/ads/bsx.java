package com.google.android.gms.internal.ads;

/**
 * Stand-in for a protobuf-lite message nested in the ads fragments' proto-nano messages
 * (obfuscated bsx). The fragments read, size and write it whole and touch none of its fields, so it
 * holds the encoding it was read from (see GeneratedMessageLite).
 */
public final class bsx extends GeneratedMessageLite {
    private static final bsx DEFAULT_INSTANCE = new bsx();
    private static final Parser PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);

    private bsx() {
    }

    /** Its parser. */
    public static Parser parser() {
        return PARSER;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == MethodToInvoke.NEW_MUTABLE_INSTANCE)
            return new bsx();
        throw new UnsupportedOperationException();
    }
}
