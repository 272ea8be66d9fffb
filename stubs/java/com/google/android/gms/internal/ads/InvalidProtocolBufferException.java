package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the protobuf "invalid protocol buffer" exception of the ads fragments: the bytes are not a valid message. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
