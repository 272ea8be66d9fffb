/*
 * Holds a parcelable pair of an int type and an optional Bundle, written under field ids 1 and 2.
 * equals and hashCode treat the bundle as a map from keys to string values. Two records match when
 * their types agree and either both bundles are null or both hold the same keys with equal
 * getString results.
 */
package com.google.android.gms.internal.icing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class zzn extends AbstractSafeParcelable {
    public static final Creator CREATOR;
    private final Bundle bundle;
    private final int type;

    static {
        CREATOR = new fj();
    }

    zzn(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzn)) {
            return false;
        }
        zzn other = (zzn) object;
        if (this.type != other.type) {
            return false;
        }
        if (this.bundle == null) {
            return other.bundle == null;
        } else if (other.bundle == null) {
            return false;
        } else {
            // Checking sizes first lets the loop look only one way: with equal sizes, finding
            // every key of this bundle in the other means both key sets match.
            if (this.bundle.size() != other.bundle.size()) {
                return false;
            }
            // Bundles are compared by their string values.
            for (String key : this.bundle.keySet()) {
                if (other.bundle.containsKey(key)) {
                    String value = this.bundle.getString(key);
                    String otherValue = other.bundle.getString(key);
                    if (Objects.equal(value, otherValue)) {
                        continue;
                    }
                }
                // Reached when the key is missing from the other bundle or its string value
                // differs.
                return false;
            }
            return true;
        }
    }

    public final int hashCode() {
        // The hash mixes the type with each key and its string value, in keySet iteration order; a
        // null bundle hashes the type alone.
        List list = new ArrayList();
        list.add(Integer.valueOf(this.type));
        if (this.bundle != null) {
            for (String key : this.bundle.keySet()) {
                list.add(key);
                list.add(this.bundle.getString(key));
            }
        }
        return Objects.hashCode(list.toArray(new Object[0]));
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.type);
        SafeParcelWriter.writeBundle(parcel, 2, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
