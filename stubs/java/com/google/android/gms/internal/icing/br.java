package com.google.android.gms.internal.icing;

/** Stand-in for the protobuf-lite parser of the icing fragments (obfuscated br): the parser of one message type, kept with its default instance. */
public final class br implements dj {
    private final bp defaultInstance;

    public br(bp defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
