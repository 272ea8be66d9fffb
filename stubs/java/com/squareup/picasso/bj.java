package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The obfuscated name of Picasso's Target: its methods are the real Target's, under their obfuscated names. */
public interface bj extends Target {
    /** onBitmapLoaded */
    void a(Bitmap bitmap, ar from);

    /** onPrepareLoad */
    void a(Drawable placeHolder);

    /** onBitmapFailed */
    void a(Exception e, Drawable errorDrawable);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        a(bitmap, ar.valueOf(from.name()));
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        a(e, errorDrawable);
    }

    @Override
    default void onPrepareLoad(Drawable placeHolder) {
        a(placeHolder);
    }
}
