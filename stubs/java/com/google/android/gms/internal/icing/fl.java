package com.google.android.gms.internal.icing;

/**
 * Stand-in for the global-search section types of the icing fragments (obfuscated fl): a holds
 * the names of the known types, indexed by type number. The fragments name none, so none is
 * known here, and a(int) gives a type's name, or its number when it has none.
 */
public final class fl {
    public static final String[] a = new String[0];

    public static String a(int type) {
        return type >= 0 && type < a.length ? a[type] : Integer.toString(type);
    }
}
