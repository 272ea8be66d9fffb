/*
 * Lists effective connection types from unknown through 4G, each with a fixed int from 0 to 4 that
 * getNumber returns. getValueMap returns the shared ConnectionTypeVerifier.INSTANCE.
 */
package com.google.android.gms.internal.firebase_perf;

public enum EffectiveConnectionType implements EnumValue {
    EFFECTIVE_CONNECTION_TYPE_UNKNOWN(0),
    EFFECTIVE_CONNECTION_TYPE_SLOW_2G(1),
    EFFECTIVE_CONNECTION_TYPE_2G(2),
    EFFECTIVE_CONNECTION_TYPE_3G(3),
    EFFECTIVE_CONNECTION_TYPE_4G(4);
    
    private static final EnumMapFactory DEFAULT_FACTORY = new ConnectionTypeEnumMapper();
    private final int value;

    EffectiveConnectionType(int value) {
        this.value = value;
    }

    /**
     * Returns the same registry object on every call.
     */
    public static EnumValueRegistry getValueMap() {
        return ConnectionTypeVerifier.INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_perf.EnumValue
    public final int getNumber() {
        return this.value;
    }
}
