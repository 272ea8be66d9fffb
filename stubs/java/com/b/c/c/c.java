package com.b.c.c;

/**
 * Stand-in for the SDK's companion request under the name the app uses (com.b.c.c.c): a is the
 * companion zone id, c whether the companion is in context. f.a(c) hands it on as
 * com.ads.core.companion.AdRequest.
 */
public class c {
    public String a;
    public boolean c;
}
