package com.google.android.gms.internal.icing;

/**
 * Stand-in for the protobuf-lite builder base of the icing fragments (obfuscated bq): field a is
 * the message being built; b() runs before each write.
 */
public abstract class bq {
    private final bp defaultInstance;
    protected bp a;

    protected bq(bp defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.a = defaultInstance;
    }

    /** Copy on write: before the first write the builder takes a new message of its own, so the shared default instance is never changed. */
    protected final void b() {
        if (a == defaultInstance)
            a = (bp) defaultInstance.a(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
    }
}
