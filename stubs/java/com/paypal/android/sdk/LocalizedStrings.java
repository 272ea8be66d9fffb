package com.paypal.android.sdk;

/** Stand-in for the PayPal SDK: its user-visible strings, in English. */
public final class LocalizedStrings {
    public static String getString(StringKey key) {
        switch (key) {
            case BACK_BUTTON:
                return "Back";
            default:
                throw new IllegalArgumentException("No string for " + key);
        }
    }
}
