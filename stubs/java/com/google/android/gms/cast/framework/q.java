package com.google.android.gms.cast.framework;

import biz.teltaren.librivox.R;

/** Stand-in for the Cast framework's R.string (obfuscated q): the framework's strings, merged into the app's. */
public final class q {
    public static final int cast_casting_to_device = R.string.cast_casting_to_device;
    public static final int cast_stop_live_stream = R.string.cast_stop_live_stream;
    public static final int cast_pause = R.string.cast_pause;
    public static final int cast_play = R.string.cast_play;
    public static final int cast_skip_next = R.string.cast_skip_next;
    public static final int cast_skip_prev = R.string.cast_skip_prev;
    public static final int cast_forward = R.string.cast_forward;
    public static final int cast_forward_10 = R.string.cast_forward_10;
    public static final int cast_forward_30 = R.string.cast_forward_30;
    public static final int cast_rewind = R.string.cast_rewind;
    public static final int cast_rewind_10 = R.string.cast_rewind_10;
    public static final int cast_rewind_30 = R.string.cast_rewind_30;
    public static final int cast_disconnect = R.string.cast_disconnect;
}
