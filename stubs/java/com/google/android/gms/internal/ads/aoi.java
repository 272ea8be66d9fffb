package com.google.android.gms.internal.ads;

/** Stand-in for a value type that the ads fragments' builder anu sets on an ant (obfuscated aoi); the fragments use no member of it. */
public final class aoi {
}
