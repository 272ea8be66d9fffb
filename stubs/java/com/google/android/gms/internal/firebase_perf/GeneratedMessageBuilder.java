package com.google.android.gms.internal.firebase_perf;

/**
 * Stand-in for the protobuf-lite builder base of the firebase_perf fragments: instance is the
 * message being built; copyOnWrite() runs before each write.
 */
public abstract class GeneratedMessageBuilder {
    private final GeneratedMessage defaultInstance;
    protected GeneratedMessage instance;

    protected GeneratedMessageBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance;
    }

    /** Before the first write the builder takes a new message of its own, so the shared default instance is never changed. */
    protected final void copyOnWrite() {
        if (instance == defaultInstance)
            instance = defaultInstance.newMutableInstance();
    }
}
