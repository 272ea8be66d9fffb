package com.google.android.gms.internal.ads;

final class bvb implements asr {
	/**
	 * Shared single instance; the private constructor stops further copies.
	 */
	static final asr a = new bvb();
	
    private bvb() {}

    @Override
    public final boolean a(int i) {
        // Accepts i only when btl.a(i) gives back a non-null value.
        return btl.a(i) != null;
    }
}
