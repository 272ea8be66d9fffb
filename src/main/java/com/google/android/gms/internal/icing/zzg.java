package com.google.android.gms.internal.icing;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.BitSet;

public final class zzg extends AbstractSafeParcelable {
    public static final Creator CREATOR;
    private final Account d;
    private final boolean c_3;
    private final String b;
    private final zzl[] a;

    static {
        CREATOR = new fg();
    }

    zzg(String name, boolean enabled, Account account, zzl... sections) {
        this(sections, name, enabled, account);
        if (sections != null) {
            // Each section type may appear at most once.
            BitSet bitSet = new BitSet(fl.a.length);
            for (int i = 0; i < sections.length; i++) {
                int type = sections[i].a;
                if (type != -1) {
                    if (bitSet.get(type)) {
                        String typeName = String.valueOf(fl.a(type));
                        throw new IllegalArgumentException(typeName.length() != 0 ? "Duplicate global search section type ".concat(typeName) : new String("Duplicate global search section type "));
                    }
                    bitSet.set(type);
                }
            }
        }
    }

    zzg(zzl[] sections, String name, boolean enabled, Account account) {
        this.a = sections;
        this.b = name;
        this.c_3 = enabled;
        this.d = account;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof zzg)) {
            return false;
        }
        zzg other = (zzg) object;
        return Objects.equal(this.b, other.b) && Objects.equal(Boolean.valueOf(this.c_3), Boolean.valueOf(other.c_3)) && Objects.equal(this.d, other.d) && Arrays.equals(this.a, other.a);
    }

    public final int hashCode() {
        return Objects.hashCode(this.b, Boolean.valueOf(this.c_3), this.d, Integer.valueOf(Arrays.hashCode(this.a)));
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedArray(parcel, 1, this.a, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.b, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.c_3);
        SafeParcelWriter.writeParcelable(parcel, 4, this.d, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
