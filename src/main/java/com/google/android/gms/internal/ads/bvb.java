package com.google.android.gms.internal.ads;

final class bvb implements Internal.EnumVerifier {
	/**
	 * Shared single instance; the private constructor stops further copies.
	 */
	static final Internal.EnumVerifier INSTANCE = new bvb();
	
    private bvb() {}

    @Override
    public final boolean isInRange(int i) {
        // Accepts i only when btl.forNumber(i) gives back a non-null value.
        return btl.forNumber(i) != null;
    }
}
