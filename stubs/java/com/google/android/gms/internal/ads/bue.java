package com.google.android.gms.internal.ads;

/**
 * Stand-in for an enum that the ads fragments' verifier bvd checks numbers against (obfuscated
 * bue). The fragments name none of its values, so none is known here and forNumber finds none.
 */
public enum bue {
    ;

    private final int number;

    bue(int number) {
        this.number = number;
    }

    /** The value with this number, or null. */
    public static bue forNumber(int number) {
        for (bue value : values())
            if (value.number == number)
                return value;
        return null;
    }
}
