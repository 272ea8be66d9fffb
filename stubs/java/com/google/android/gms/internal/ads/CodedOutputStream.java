package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the protobuf-lite output of the ads fragments: sizes a nested lite message field. */
public final class CodedOutputStream {
    /** Size of a nested protobuf-lite message field (see GeneratedMessageLite). */
    public static int computeMessageSize(int field, GeneratedMessageLite message) {
        // Only the parsed bytes are sized, while protobuf-lite sizes the message's set fields.
        return CodedOutputByteBufferNano.tagSize(field)
                + CodedOutputByteBufferNano.lengthDelimitedSize(message.unknownFields.length);
    }

    /** The "out of space" exception of the protobuf-lite output. */
    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException(String message) {
            super(message);
        }
    }
}
