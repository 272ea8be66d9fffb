package com.google.android.gms.common.api;

/** Stand-in for Play services' Result: what a pending result completes with. */
public interface Result {
    Status getStatus();
}
