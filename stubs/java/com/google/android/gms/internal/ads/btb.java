package com.google.android.gms.internal.ads;

/** Stand-in for an enum of the ads fragments' proto-nano message bvh (obfuscated btb): the values it accepts are 0, 1 and 2. */
public enum btb {
    VALUE_0(0),
    VALUE_1(1),
    VALUE_2(2);

    private final int number;

    btb(int number) {
        this.number = number;
    }

    /** Its number. */
    public final int getNumber() {
        return number;
    }

    /** The value with this number, or null. */
    public static btb forNumber(int number) {
        for (btb value : values())
            if (value.number == number)
                return value;
        return null;
    }
}
