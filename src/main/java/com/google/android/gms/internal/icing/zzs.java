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
    private final boolean c_3;
    private final int d;
    @Nullable
    private final zzn[] g;
    private final zzv i;
    private final String h;
    private final String f;
    private final String a;
    private final String b;
    private final boolean e;

    static {
        CREATOR = new fn();
    }

    zzs(String name, String uri, boolean active, int count, boolean visible, String label, zzn[] entries, String key, zzv info) {
        this.a = name;
        this.b = uri;
        this.c_3 = active;
        this.d = count;
        this.e = visible;
        this.f = label;
        this.g = entries;
        this.h = key;
        this.i = info;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzs)) {
            return false;
        }
        zzs other = (zzs) object;
        return this.c_3 == other.c_3 && this.d == other.d && this.e == other.e && Objects.equal(this.a, other.a) && Objects.equal(this.b, other.b) && Objects.equal(this.f, other.f) && Objects.equal(this.h, other.h) && Objects.equal(this.i, other.i) && Arrays.equals(this.g, other.g);
    }

    public final int hashCode() {
        return Objects.hashCode(this.a, this.b, Boolean.valueOf(this.c_3), Integer.valueOf(this.d), Boolean.valueOf(this.e), this.f, Integer.valueOf(Arrays.hashCode(this.g)), this.h, this.i);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.a, false);
        SafeParcelWriter.writeString(parcel, 2, this.b, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.c_3);
        SafeParcelWriter.writeInt(parcel, 4, this.d);
        SafeParcelWriter.writeBoolean(parcel, 5, this.e);
        SafeParcelWriter.writeString(parcel, 6, this.f, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.g, flags, false);
        SafeParcelWriter.writeString(parcel, 11, this.h, false);
        SafeParcelWriter.writeParcelable(parcel, 12, this.i, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
