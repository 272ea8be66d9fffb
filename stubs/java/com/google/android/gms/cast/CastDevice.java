package com.google.android.gms.cast;

/** Stand-in for Cast's CastDevice: a receiver device. Only its type is named here. */
public class CastDevice {
}
