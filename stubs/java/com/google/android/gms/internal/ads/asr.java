package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite enum verifier of the ads fragments (obfuscated asr): whether a number is a value of the enum. */
public interface asr {
    boolean a(int number);
}
