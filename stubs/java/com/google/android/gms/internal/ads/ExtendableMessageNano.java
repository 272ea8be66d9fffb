package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for the proto-nano message base that keeps unknown fields: a field a message does not
 * know is passed to storeUnknownField, kept in unknownFieldData and written back after the known
 * ones.
 */
public abstract class ExtendableMessageNano extends MessageNano {
    /** The unknown fields read, encoded with their tags; null when none. */
    protected byte[] unknownFieldData;

    @Override
    protected int computeSerializedSize() {
        return unknownFieldData == null ? 0 : unknownFieldData.length;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws CodedOutputStream.OutOfSpaceException,
            CodedOutputByteBufferNano.OutOfSpaceException {
        if (unknownFieldData != null)
            output.writeRawBytes(unknownFieldData);
    }

    /**
     * Keeps the field whose tag was just read as an unknown field. Returns false at an end-group
     * tag, which ends the message.
     */
    protected final boolean storeUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        int start = input.getPosition();
        if (!input.skipField(tag))
            return false;
        byte[] value = input.getBytes(start, input.getPosition());
        int old = unknownFieldData == null ? 0 : unknownFieldData.length;
        byte[] fields = new byte[old + CodedOutputByteBufferNano.varintSize(tag) + value.length];
        CodedOutputByteBufferNano out = new CodedOutputByteBufferNano(fields);
        if (unknownFieldData != null)
            out.writeRawBytes(unknownFieldData);
        out.writeRawVarint32(tag);
        out.writeRawBytes(value);
        unknownFieldData = fields;
        return true;
    }
}
