package com.google.android.gms.internal.ads;

/**
 * Stand-in for an enum that the ads fragments' verifier bvb checks numbers against (obfuscated
 * btl). The fragments name none of its values, so none is known here and forNumber finds none.
 */
public enum btl {
    ;

    private final int number;

    btl(int number) {
        this.number = number;
    }

    /** The value with this number, or null. */
    public static btl forNumber(int number) {
        for (btl value : values())
            if (value.number == number)
                return value;
        return null;
    }
}
