package com.google.android.gms.cast;

/** Stand-in for Cast's MediaLoadRequestData. Only its type is named here; the load passes null. */
public class MediaLoadRequestData {
}
