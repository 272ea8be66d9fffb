package com.google.android.gms.internal.ads;

/** Stand-in for the interface of the ads fragments' state-update step azq (obfuscated azk). */
public interface azk {
    void a(byte[] first, byte[] second);
}
