package com.google.android.gms.internal.ads;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite.MethodToInvoke as the ads fragments use it: the
 * operations a message's dynamicMethod performs, numbered 1 to 7 (see ani).
 */
public final class MethodToInvoke {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    /** All method numbers. */
    public static int[] values() {
        return new int[]{GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO,
                NEW_MUTABLE_INSTANCE, NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER};
    }
}
