package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob: one image of a native ad (obfuscated name the app uses). */
public abstract class d {
    /** the image */
    public abstract Drawable a();
}
