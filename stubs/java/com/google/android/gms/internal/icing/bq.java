package com.google.android.gms.internal.icing;

/**
 * Stand-in for the protobuf-lite builder base of the icing fragments (obfuscated bq): field instance
 * is the message being built; copyOnWrite() runs before each write.
 */
public abstract class bq {
    private final bp defaultInstance;
    protected bp instance;

    protected bq(bp defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance;
    }

    /** Before the first write the builder takes a new message of its own, so the shared default instance is never changed. */
    protected final void copyOnWrite() {
        if (instance == defaultInstance)
            instance = (bp) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
    }
}
