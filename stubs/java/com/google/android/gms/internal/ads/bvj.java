package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for a proto-nano message nested in the ads fragments' messages (obfuscated bvj). The
 * fragments read, size and write it whole and touch none of its fields, so every field it reads
 * is kept as an unknown field (see ExtendableMessageNano) and written back.
 */
public final class bvj extends ExtendableMessageNano {
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag))
                return this;
        }
    }
}
