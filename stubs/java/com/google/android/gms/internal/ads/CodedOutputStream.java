package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite output of the ads fragments: sizes a nested lite message field. */
public final class CodedOutputStream {
    /** Size of a nested protobuf-lite message field (see ash). */
    public static int computeMessageSize(int field, ash message) {
        return CodedOutputByteBufferNano.tagSize(field)
                + CodedOutputByteBufferNano.lengthDelimitedSize(message.unknownFields.length);
    }
}
