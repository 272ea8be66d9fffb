package com.google.android.gms.internal.ads;

final class bvd implements asr {
	/**
	 * Shared single instance; the private constructor stops further copies.
	 */
	static final asr a =new bvd();
    private bvd() {}

    @Override
    public final boolean a(int i) {
        // Accepts i only when bue.a(i) gives back a non-null value.
        return bue.a(i) != null;
    }
}
