package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's R.drawable (obfuscated o): the platform's media icons. */
public final class o {
    public static final int cast_ic_notification_small_icon = android.R.drawable.ic_media_play;
    public static final int cast_ic_notification_stop_live_stream = android.R.drawable.ic_menu_close_clear_cancel;
    public static final int cast_ic_notification_pause = android.R.drawable.ic_media_pause;
    public static final int cast_ic_notification_play = android.R.drawable.ic_media_play;
    public static final int cast_ic_notification_skip_next = android.R.drawable.ic_media_next;
    public static final int cast_ic_notification_skip_prev = android.R.drawable.ic_media_previous;
    public static final int cast_ic_notification_forward = android.R.drawable.ic_media_ff;
    public static final int cast_ic_notification_forward10 = android.R.drawable.ic_media_ff;
    public static final int cast_ic_notification_forward30 = android.R.drawable.ic_media_ff;
    public static final int cast_ic_notification_rewind = android.R.drawable.ic_media_rew;
    public static final int cast_ic_notification_rewind10 = android.R.drawable.ic_media_rew;
    public static final int cast_ic_notification_rewind30 = android.R.drawable.ic_media_rew;
    public static final int cast_ic_notification_disconnect = android.R.drawable.ic_menu_close_clear_cancel;
}
