/*
 * Lists the application process states, each with a fixed int from 0 to 3 that getNumber returns.
 * getValueMap hands out the shared ProcessStateVerifier.INSTANCE.
 */
package com.google.android.gms.internal.firebase_perf;

public enum ApplicationProcessState implements EnumValue {
    APPLICATION_PROCESS_STATE_UNKNOWN(0),
    FOREGROUND(1),
    BACKGROUND(2),
    FOREGROUND_BACKGROUND(3);
    
    private static final EnumMapFactory DEFAULT_FACTORY = new ProcessStateEnumMapper();
    /**
     * Set once per constant by the constructor.
     */
    private final int value;

    ApplicationProcessState(int value) {
        this.value = value;
    }

    public static EnumValueRegistry getValueMap() {
        return ProcessStateVerifier.INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_perf.EnumValue
    public final int getNumber() {
        return this.value;
    }
}
