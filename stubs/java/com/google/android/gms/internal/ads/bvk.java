package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for a proto-nano message nested in the ads fragments' messages (obfuscated bvk). The
 * fragments read, size and write it whole and touch none of its fields, so every field it reads
 * is kept as an unknown field (see ExtendableMessageNano) and written back.
 */
public final class bvk extends ExtendableMessageNano {
    private static final bvk[] EMPTY = new bvk[0];

    /** An empty array of it. */
    public static bvk[] emptyArray() {
        return EMPTY;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag))
                return this;
        }
    }
}
