package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite output of the ads fragments (obfuscated arh, CodedOutputStream): sizes a nested lite message field. */
public final class arh {
    /** Size of a nested protobuf-lite message field (see ash). */
    public static int computeMessageSize(int field, ash message) {
        return awh.tagSize(field) + awh.lengthDelimitedSize(message.unknownFields.length);
    }
}
