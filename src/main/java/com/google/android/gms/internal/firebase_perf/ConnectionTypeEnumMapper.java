/*
 * Declares an empty EnumMapFactory, instantiated as EffectiveConnectionType's DEFAULT_FACTORY.
 */
package com.google.android.gms.internal.firebase_perf;

final class ConnectionTypeEnumMapper implements EnumMapFactory {
}
