package com.google.android.gms.ads.formats;

import java.util.List;

/** Stand-in for AdMob: a unified native ad's assets, under the obfuscated getter names the app calls. */
public abstract class UnifiedNativeAd {
    /** headline */
    public abstract String a();

    /** images (of d) */
    public abstract List b();

    /** body */
    public abstract String c();

    /** call to action */
    public abstract String e();

    /** advertiser */
    public abstract String f();

    /** star rating, or null */
    public abstract Double g();

    /** price */
    public abstract String i();
}
