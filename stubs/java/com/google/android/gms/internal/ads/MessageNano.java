package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for the proto-nano message base of the ads fragments: a message sizes its set fields in
 * computeSerializedSize(), writes them in writeTo and reads them in mergeFrom.
 */
public abstract class MessageNano {
    /** The size computeSerializedSize() gave when last asked, -1 before. */
    protected int cachedSize = -1;

    /** The encoded size of the set fields. */
    protected int computeSerializedSize() {
        return 0;
    }

    /** Writes the set fields. */
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputStream.OutOfSpaceException,
            CodedOutputByteBufferNano.OutOfSpaceException {
    }

    /** Reads fields from input into this message until the input (or the enclosing message) ends. */
    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

    /** Computes the encoded size and keeps it in cachedSize. */
    final int serializedSize() {
        cachedSize = computeSerializedSize();
        return cachedSize;
    }
}
