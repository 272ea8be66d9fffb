package com.google.android.gms.internal.ads;

/**
 * Stand-in for the protobuf-lite builder base of the ads fragments (obfuscated asi): field a is
 * the message being built; b() runs before each write.
 */
public abstract class asi {
    private final ash defaultInstance;
    protected ash a;

    protected asi(ash defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.a = defaultInstance;
    }

    /** Copy on write: before the first write the builder takes a new message of its own, so the shared default instance is never changed. */
    protected final void b() {
        if (a == defaultInstance)
            a = (ash) defaultInstance.a(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
    }
}
