package com.google.android.gms.internal.cast;

import android.graphics.Bitmap;

/** Stand-in for the cast image loader's callback (obfuscated c). */
public interface c {
    /** onBitmapLoaded */
    void a(Bitmap bitmap);
}
