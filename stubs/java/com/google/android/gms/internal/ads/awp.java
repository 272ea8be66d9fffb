package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for the proto-nano message base of the ads fragments (obfuscated awp, MessageNano):
 * a message sizes its set fields in a(), writes them in a(awh) and reads them in a(awg).
 */
public abstract class awp {
    /** The size a() gave when last asked, -1 before. */
    protected int cachedSize = -1;

    /** The encoded size of the set fields. */
    protected int a() {
        return 0;
    }

    /** Writes the set fields. */
    public void a(awh output) throws ark, awi {
    }

    /** Reads fields from input into this message until the input (or the enclosing message) ends. */
    public abstract awp a(awg input) throws IOException;

    /** Computes the encoded size and keeps it in cachedSize. */
    final int serializedSize() {
        cachedSize = a();
        return cachedSize;
    }
}
