package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the proto-nano output of the ads fragments: writes protobuf wire format into a byte
 * array of fixed size (OutOfSpaceException when it is full), and sizes fields for it
 * (compute...Size).
 */
public final class CodedOutputByteBufferNano {
    private final byte[] buffer;
    private int pos;

    public CodedOutputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
    }

    /** Size of an int32 field. */
    public static int computeInt32Size(int field, int value) {
        return tagSize(field) + int32Size(value);
    }

    /** Size of a string field. */
    public static int computeStringSize(int field, String value) {
        return tagSize(field) + lengthDelimitedSize(value.getBytes(StandardCharsets.UTF_8).length);
    }

    /** Size of a nested proto-nano message field. */
    public static int computeMessageSize(int field, MessageNano message) {
        return tagSize(field) + lengthDelimitedSize(message.serializedSize());
    }

    /** Writes an int32 field. */
    public void writeInt32(int field, int value) throws OutOfSpaceException {
        writeRawVarint32(field << 3);
        writeInt32NoTag(value);
    }

    /** Writes a string field. */
    public void writeString(int field, String value) throws OutOfSpaceException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32(field << 3 | 2);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    /** Writes a nested proto-nano message field. */
    public void writeMessage(int field, MessageNano message) throws CodedOutputStream.OutOfSpaceException,
            OutOfSpaceException {
        writeRawVarint32(field << 3 | 2);
        writeRawVarint32(message.serializedSize());
        message.writeTo(this);
    }

    /**
     * Writes a nested protobuf-lite message field; CodedOutputStream.OutOfSpaceException when the
     * message does not fit.
     */
    public void writeMessage(int field, GeneratedMessageLite message) throws CodedOutputStream.OutOfSpaceException,
            OutOfSpaceException {
        writeRawVarint32(field << 3 | 2);
        // Only the bytes the message was parsed from are written, while protobuf-lite encodes the
        // message's own fields, including those set through a builder.
        writeRawVarint32(message.unknownFields.length);
        if (message.unknownFields.length > buffer.length - pos)
            throw new CodedOutputStream.OutOfSpaceException("Out of space writing a nested message: " + pos + " of "
                    + buffer.length + " bytes used.");
        writeRawBytes(message.unknownFields);
    }

    static int tagSize(int field) {
        return varintSize(field << 3);
    }

    static int lengthDelimitedSize(int length) {
        return varintSize(length) + length;
    }

    /** A negative int32 takes ten bytes, as a sign-extended varint. */
    static int int32Size(int value) {
        return value >= 0 ? varintSize(value) : 10;
    }

    static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeInt32NoTag(int value) throws OutOfSpaceException {
        long rest = value;
        while ((rest & ~0x7FL) != 0) {
            writeRawByte((int) (rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        writeRawByte((int) rest);
    }

    void writeRawVarint32(int value) throws OutOfSpaceException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    void writeRawBytes(byte[] bytes) throws OutOfSpaceException {
        if (bytes.length > buffer.length - pos)
            throw outOfSpace();
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    private void writeRawByte(int value) throws OutOfSpaceException {
        if (pos == buffer.length)
            throw outOfSpace();
        buffer[pos++] = (byte) value;
    }

    private OutOfSpaceException outOfSpace() {
        return new OutOfSpaceException("Out of space: " + pos + " of " + buffer.length + " bytes used.");
    }

    /** The "out of space" exception of the proto-nano output. */
    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException(String message) {
            super(message);
        }
    }
}
