/*
 * Builds at class load a table from MethodToInvoke codes to case numbers 1 through 7, indexed by
 * code minus one, for use by a dispatch switch.
 */
package com.google.android.gms.internal.ads;

// Maps MethodToInvoke constants to the case labels of a message dispatch switch.
final class anl {
    /**
     * Sized by the number of MethodToInvoke values; unfilled slots keep 0 and match no case label.
     */
    static final int[] a = new int[MethodToInvoke.values().length];

    static {
        // A NoSuchFieldError here leaves this slot at 0 and lets the later stores still run.
        try {
            a[MethodToInvoke.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            a[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
