/*
 * Holds a shared default map entry whose key and value are both strings.
 */
package com.google.android.gms.internal.firebase_perf;

final class MapEntryDefaults {
    static final MapEntryInfo defaultEntry = MapEntryInfo.newDefaultInstance(FieldType.STRING, "", FieldType.STRING, "");
}
