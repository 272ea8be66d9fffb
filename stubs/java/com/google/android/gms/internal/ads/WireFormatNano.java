package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the proto-nano wire-format helper of the ads fragments. */
public final class WireFormatNano {
    /**
     * How many fields with tag follow in a row, counting the one whose tag was just read; the
     * input is left where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedInputByteBufferNano input, int tag) throws IOException {
        int count = 1;
        int start = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}
