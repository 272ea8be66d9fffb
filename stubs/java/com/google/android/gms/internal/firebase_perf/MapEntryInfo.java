package com.google.android.gms.internal.firebase_perf;

/** Stand-in for the protobuf-lite map-entry description of the firebase_perf fragments: key and value types with their defaults. */
final class MapEntryInfo {
    private final FieldType keyType;
    private final Object defaultKey;
    private final FieldType valueType;
    private final Object defaultValue;

    private MapEntryInfo(FieldType keyType, Object defaultKey, FieldType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.defaultKey = defaultKey;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }

    static MapEntryInfo newDefaultInstance(FieldType keyType, Object defaultKey, FieldType valueType, Object defaultValue) {
        return new MapEntryInfo(keyType, defaultKey, valueType, defaultValue);
    }
}
