/*
 * Interface declaring two no-argument void methods, a and b, for implementers.
 */
package com.google.android.gms.internal.ads;

public interface ao {
    void a();

    void b();
}
