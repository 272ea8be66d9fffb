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
    private final Bundle b;
    private final int a;

    static {
        CREATOR = new fj();
    }

    zzn(int type, Bundle bundle) {
        this.a = type;
        this.b = bundle;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof zzn)) {
            return false;
        }
        zzn other = (zzn) object;
        if (this.a != other.a) {
            return false;
        }
        if (this.b == null) {
            return other.b == null;
        } else if (other.b == null) {
            return false;
        } else {
            if (this.b.size() != other.b.size()) {
                return false;
            }
            // Bundles are compared by their string values.
            for (String key : this.b.keySet()) {
                if (other.b.containsKey(key)) {
                    String value = this.b.getString(key);
                    String otherValue = other.b.getString(key);
                    if (Objects.equal(value, otherValue)) {
                        continue;
                    }
                }
                return false;
            }
            return true;
        }
    }

    public final int hashCode() {
        List list = new ArrayList();
        list.add(Integer.valueOf(this.a));
        if (this.b != null) {
            for (String key : this.b.keySet()) {
                list.add(key);
                list.add(this.b.getString(key));
            }
        }
        return Objects.hashCode(list.toArray(new Object[0]));
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.a);
        SafeParcelWriter.writeBundle(parcel, 2, this.b, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
