/*
 * Holds named int constants for sign-in button and icon variants, one per state such as normal,
 * focused, disabled and background, which other code reads as lookup keys; the class carries no
 * behavior.
 */
package com.google.android.gms.b;

/**
 * Fields are static final primitives, so the compiler inlines their values into callers, and
 * changing a value only takes effect once those callers are recompiled.
 */
public final class b {
    public static final int common_full_open_on_phone = 2131230880;
    public static final int common_google_signin_btn_icon_dark = 2131230881;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230882;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230883;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230884;
    public static final int common_google_signin_btn_icon_disabled = 2131230885;
    public static final int common_google_signin_btn_icon_light = 2131230886;
    public static final int common_google_signin_btn_icon_light_focused = 2131230887;
    public static final int common_google_signin_btn_icon_light_normal = 2131230888;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230889;
    public static final int common_google_signin_btn_text_dark = 2131230890;
    public static final int common_google_signin_btn_text_dark_focused = 2131230891;
    public static final int common_google_signin_btn_text_dark_normal = 2131230892;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230893;
    public static final int common_google_signin_btn_text_disabled = 2131230894;
    public static final int common_google_signin_btn_text_light = 2131230895;
    public static final int common_google_signin_btn_text_light_focused = 2131230896;
    public static final int common_google_signin_btn_text_light_normal = 2131230897;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230898;
    /**
     * Each value here is distinct; reusing one for two names would leave callers unable to tell
     * those entries apart.
     */
    public static final int googleg_disabled_color_18 = 2131230906;
    public static final int googleg_standard_color_18 = 2131230907;
}
