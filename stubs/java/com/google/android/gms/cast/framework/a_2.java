package com.google.android.gms.cast.framework;

/** Stand-in for the Cast framework's foreground-service callback (obfuscated a_2). */
public interface a_2 {
    /** Leave the foreground. */
    void a();

    /** Enter (or stay in) the foreground. */
    void b();
}
