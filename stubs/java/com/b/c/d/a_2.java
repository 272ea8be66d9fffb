package com.b.c.d;

/**
 * Stand-in for the SDK's ad request under the name the app uses (com.b.c.d.a_2): c zone id,
 * e companion zones, g referrer, h custom (targeting) parameters. e.a(a_2, ...) hands it on as
 * com.ads.core.request.AdRequest.
 */
public class a_2 {
    public String c;
    public String e = "";
    public String g;
    public String h;
}
