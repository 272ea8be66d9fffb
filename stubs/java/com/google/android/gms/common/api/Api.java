package com.google.android.gms.common.api;

/** Stand-in for Play services' Api: only its Client, the connection an API call runs on. */
public final class Api {
    private Api() {
    }

    public interface Client {
    }
}
