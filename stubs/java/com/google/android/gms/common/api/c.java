package com.google.android.gms.common.api;

/** Stand-in for Play services' Api.Client (obfuscated c): the connection an API call runs on. */
public interface c {
}
