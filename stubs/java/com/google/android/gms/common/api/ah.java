package com.google.android.gms.common.api;

/** Stand-in for Play services' Result (obfuscated ah): what a pending result completes with. */
public interface ah {
    Status getStatus();
}
