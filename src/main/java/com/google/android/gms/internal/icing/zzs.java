/*
 * Holds a parcelable record of four strings, two flags, a count, an optional zzn array and a zzv,
 * written to a Parcel under fixed field ids. equals compares the three primitives first, then the
 * strings, the zzv and the array element by element in order. hashCode is fed the same nine
 * values, so it stays consistent with equals.
 */
package com.google.android.gms.internal.icing;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import javax.annotation.Nullable;

public final class zzs extends AbstractSafeParcelable {
    public static final Creator CREATOR;
    private final boolean active;
    private final int count;
    @Nullable
    private final zzn[] entries;
    private final zzv info;
    private final String key;
    private final String label;
    private final String name;
    private final String uri;
    private final boolean visible;

    static {
        CREATOR = new fn();
    }

    zzs(String name, String uri, boolean active, int count, boolean visible, String label, zzn[] entries, String key, zzv info) {
        this.name = name;
        this.uri = uri;
        this.active = active;
        this.count = count;
        this.visible = visible;
        this.label = label;
        this.entries = entries;
        this.key = key;
        this.info = info;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzs)) {
            return false;
        }
        zzs other = (zzs) object;
        // The cheap primitive comparisons come first, so a mismatch there ends the check before
        // any string or array is compared.
        return this.active == other.active && this.count == other.count && this.visible == other.visible && Objects.equal(this.name, other.name) && Objects.equal(this.uri, other.uri) && Objects.equal(this.label, other.label) && Objects.equal(this.key, other.key) && Objects.equal(this.info, other.info) && Arrays.equals(this.entries, other.entries);
    }

    public final int hashCode() {
        return Objects.hashCode(this.name, this.uri, Boolean.valueOf(this.active), Integer.valueOf(this.count), Boolean.valueOf(this.visible), this.label, Integer.valueOf(Arrays.hashCode(this.entries)), this.key, this.info);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null string, array or zzv is left out of the parcel
        // rather than written as null.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeString(parcel, 2, this.uri, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.active);
        SafeParcelWriter.writeInt(parcel, 4, this.count);
        SafeParcelWriter.writeBoolean(parcel, 5, this.visible);
        SafeParcelWriter.writeString(parcel, 6, this.label, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.entries, flags, false);
        // The ids jump from 7 to 11. Each id labels its field inside the parcel, so renumbering
        // one breaks agreement with whatever reads the parcel back.
        SafeParcelWriter.writeString(parcel, 11, this.key, false);
        SafeParcelWriter.writeParcelable(parcel, 12, this.info, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
