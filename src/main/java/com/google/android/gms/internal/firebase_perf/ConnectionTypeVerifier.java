/*
 * Keeps one shared registry, which EffectiveConnectionType.getValueMap returns.
 */
package com.google.android.gms.internal.firebase_perf;

final class ConnectionTypeVerifier implements EnumValueRegistry {
    static final EnumValueRegistry INSTANCE = new ConnectionTypeVerifier();

    private ConnectionTypeVerifier() {
    }
}
