package com.crashlytics.android;

/** Stand-in for the obfuscated twin of Crashlytics: hands on to the Crashlytics stand-in. */
public final class a {
    public static void a(int priority, String tag, String msg) {
        Crashlytics.log(priority, tag, msg);
    }

    public static void a(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
