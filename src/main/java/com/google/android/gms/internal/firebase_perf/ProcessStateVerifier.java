/*
 * Keeps one shared registry, which ApplicationProcessState.getValueMap returns.
 */
package com.google.android.gms.internal.firebase_perf;

final class ProcessStateVerifier implements EnumValueRegistry {
    static final EnumValueRegistry INSTANCE = new ProcessStateVerifier();

    /**
     * Private, so outside code cannot create more.
     */
    private ProcessStateVerifier() {
    }
}
