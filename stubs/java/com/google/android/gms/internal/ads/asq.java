package com.google.android.gms.internal.ads;

/** Stand-in for the protobuf-lite enum-map interface of the ads fragments (obfuscated asq); they call no member of it. */
public interface asq {
}
