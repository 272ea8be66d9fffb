package com.google.android.gms.internal.ads;

final class bvd implements Internal.EnumVerifier {
	/**
	 * Shared single instance; the private constructor stops further copies.
	 */
	static final Internal.EnumVerifier INSTANCE = new bvd();
    private bvd() {}

    @Override
    public final boolean isInRange(int i) {
        // Accepts i only when bue.forNumber(i) gives back a non-null value.
        return bue.forNumber(i) != null;
    }
}
