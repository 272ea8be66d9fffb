package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's foreground-service callback. */
public interface ForegroundCallback {
    void leaveForeground();

    /** Enter (or stay in) the foreground. */
    void enterForeground();
}
