package com.google.android.gms.c;

import android.os.IInterface;

/** Stand-in for Play services' IObjectWrapper under the name the cast fragments use (obfuscated a_2). */
public interface a_2 extends IInterface {
}
