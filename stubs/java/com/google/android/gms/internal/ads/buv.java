package com.google.android.gms.internal.ads;

/** Stand-in for an enum of the ads fragments' proto-nano messages (obfuscated buv): the values they accept are 0, 1 and 1000. */
public enum buv {
    VALUE_0(0),
    VALUE_1(1),
    VALUE_1000(1000);

    private final int number;

    buv(int number) {
        this.number = number;
    }

    /** Its number. */
    public final int getNumber() {
        return number;
    }

    /** The value with this number, or null. */
    public static buv forNumber(int number) {
        for (buv value : values())
            if (value.number == number)
                return value;
        return null;
    }
}
