/*
 * Presents the entries of a MapFieldStorage as a read-only list, creating a new immutable entry on
 * each get from the storage's interleaved key and value array.
 */
package com.google.android.gms.internal.firebase_perf;

import java.util.AbstractMap;

final class ImmutableMapEntryList extends ImmutableList {
    private final MapFieldStorage map;

    ImmutableMapEntryList(MapFieldStorage mapFieldStorage) {
        this.map = mapFieldStorage;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // Valid indexes run from 0 to size minus 1; index 2 pairs array slots 4 and 5.
        Preconditions.checkElementIndex(index, this.map.size);
        // keys and values are stored interleaved in one array
        return new AbstractMap.SimpleImmutableEntry<>(this.map.alternatingKeysAndValues[index * 2], this.map.alternatingKeysAndValues[(index * 2) + 1]);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.map.size;
    }
}
