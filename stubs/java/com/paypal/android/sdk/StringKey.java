package com.paypal.android.sdk;

/** Stand-in for the PayPal SDK: keys of its user-visible strings. */
public enum StringKey {
    BACK_BUTTON
}
