package com.google.android.gms.common.api;

/** Stand-in for Play services' ResultCallback (obfuscated ai): gets the result of a pending result. */
public interface ai {
    /** onResult */
    void a(Result result);
}
