package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the proto-nano input of the ads fragments: reads protobuf wire format from a byte
 * array. A nested message is read within its length, which readTag() treats as the end of input.
 */
public final class CodedInputByteBufferNano {
    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;

    public CodedInputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** Reads a field's tag; 0 at the end of the input. */
    public int readTag() throws IOException {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0)
            throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
        return lastTag;
    }

    /** The current position. */
    public int getPosition() {
        return pos;
    }

    /** Goes back to a position that getPosition() gave. */
    public void rewindToPosition(int position) {
        // The position is not checked here, while proto-nano's rewindToPosition throws
        // IllegalArgumentException for a negative position or one beyond the current one.
        pos = position;
    }

    /** Reads an int32 or enum value. */
    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    /** Reads a UTF-8 string. */
    public String readString() throws IOException {
        int length = readRawVarint32();
        return new String(readRawBytes(length), StandardCharsets.UTF_8);
    }

    /** Reads a length-delimited nested message into message. */
    public void readMessage(MessageNano message) throws IOException {
        int length = readRawVarint32();
        if (length < 0 || length > limit - pos)
            throw truncated();
        int oldLimit = limit;
        limit = pos + length;
        // No nesting depth is counted here, while proto-nano throws once nested messages go past
        // its recursion limit of 64.
        message.mergeFrom(this);
        if (lastTag != 0)
            throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
        limit = oldLimit;
    }

    /** Reads a length-delimited nested protobuf-lite message with its parser. */
    public Object readMessage(Parser parser) throws IOException {
        int length = readRawVarint32();
        return parser.parseFrom(readRawBytes(length));
    }

    /** Skips the field whose tag was just read; false for an end-group tag. */
    boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
        case 0:
            readRawVarint32();
            return true;
        case 1:
            readRawBytes(8);
            return true;
        case 2:
            readRawBytes(readRawVarint32());
            return true;
        case 3:
            int next;
            do {
                next = readTag();
            } while (next != 0 && skipField(next));
            if (lastTag != ((tag >>> 3) << 3 | 4))
                throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
            return true;
        case 4:
            return false;
        case 5:
            readRawBytes(4);
            return true;
        default:
            throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }

    /** The bytes from position from to position to. */
    byte[] getBytes(int from, int to) {
        return Arrays.copyOfRange(buffer, from, to);
    }

    /** A varint; an int32's 10-byte form keeps its low 32 bits. */
    private int readRawVarint32() throws IOException {
        int result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawBytes(1)[0];
            if (shift < 32)
                result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return result;
        }
        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }

    private byte[] readRawBytes(int length) throws IOException {
        if (length < 0 || length > limit - pos)
            throw truncated();
        byte[] bytes = Arrays.copyOfRange(buffer, pos, pos + length);
        pos += length;
        return bytes;
    }

    private static InvalidProtocolBufferException truncated() {
        return new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
