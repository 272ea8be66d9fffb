package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's R.dimen (obfuscated n): the framework's notification image size. */
public final class n {
    public static final int cast_notification_image_size = android.R.dimen.notification_large_icon_width;
}
