package com.google.android.gms.internal.ads;

/**
 * Stand-in for the protobuf-lite builder base of the ads fragments (obfuscated asi): field instance
 * is the message being built; copyOnWrite() runs before each write.
 */
public abstract class asi {
    private final ash defaultInstance;
    protected ash instance;

    protected asi(ash defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance;
    }

    /** Before the first write the builder takes a new message of its own, so the shared default instance is never changed. */
    protected final void copyOnWrite() {
        if (instance == defaultInstance)
            instance = (ash) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
    }
}
