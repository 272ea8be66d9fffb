package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast framework's R: the framework's notification image size (the platform's
 * large icon size), its media icons (the platform's), and its strings, merged into the app's.
 */
public final class R {
    public static final class dimen {
        public static final int cast_notification_image_size = android.R.dimen.notification_large_icon_width;
    }

    public static final class drawable {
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

    public static final class string {
        public static final int cast_casting_to_device = biz.teltaren.librivox.R.string.cast_casting_to_device;
        public static final int cast_stop_live_stream = biz.teltaren.librivox.R.string.cast_stop_live_stream;
        public static final int cast_pause = biz.teltaren.librivox.R.string.cast_pause;
        public static final int cast_play = biz.teltaren.librivox.R.string.cast_play;
        public static final int cast_skip_next = biz.teltaren.librivox.R.string.cast_skip_next;
        public static final int cast_skip_prev = biz.teltaren.librivox.R.string.cast_skip_prev;
        public static final int cast_forward = biz.teltaren.librivox.R.string.cast_forward;
        public static final int cast_forward_10 = biz.teltaren.librivox.R.string.cast_forward_10;
        public static final int cast_forward_30 = biz.teltaren.librivox.R.string.cast_forward_30;
        public static final int cast_rewind = biz.teltaren.librivox.R.string.cast_rewind;
        public static final int cast_rewind_10 = biz.teltaren.librivox.R.string.cast_rewind_10;
        public static final int cast_rewind_30 = biz.teltaren.librivox.R.string.cast_rewind_30;
        public static final int cast_disconnect = biz.teltaren.librivox.R.string.cast_disconnect;
    }
}
