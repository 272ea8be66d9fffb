package com.google.android.gms.internal.cast;

/**
 * Stand-in for Play services' cast client connection (obfuscated ac). The media requests send
 * through the media channel MediaControlChannel, so the connection itself carries nothing.
 */
public class ac implements com.google.android.gms.common.api.Api.Client {
}
