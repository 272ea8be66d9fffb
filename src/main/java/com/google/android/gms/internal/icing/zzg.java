/*
 * Holds a parcelable record with a name, an enabled flag, an Account and an array of zzl sections,
 * written to a Parcel under field ids 1 to 4. The varargs constructor stores the fields through
 * the array constructor and then rejects any section type that appears twice, ignoring type -1.
 * The array constructor skips that check. Equality and hashing cover all four fields, and sections
 * are compared element by element in order.
 */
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
    private final Account account;
    private final boolean enabled;
    private final String name;
    private final zzl[] sections;

    static {
        CREATOR = new fg();
    }

    zzg(String name, boolean enabled, Account account, zzl... sections) {
        // The fields are assigned before the check, but on a duplicate the constructor throws and
        // the object is never returned.
        this(sections, name, enabled, account);
        if (sections != null) {
            // Each section type may appear at most once.
            BitSet bitSet = new BitSet(fl.a.length);
            // Example: types 3, -1, 5, 3 set bits 3 and 5, skip -1, then throw on the second 3.
            // The BitSet grows if a type exceeds its initial size.
            for (int i = 0; i < sections.length; i++) {
                int type = sections[i].type;
                if (type != -1) {
                    if (bitSet.get(type)) {
                        String typeName = String.valueOf(fl.a(type));
                        // The length test only picks between concatenating and using the bare
                        // prefix. The duplicate is named through fl.a.
                        throw new IllegalArgumentException(typeName.length() != 0 ? "Duplicate global search section type ".concat(typeName) : new String("Duplicate global search section type "));
                    }
                    bitSet.set(type);
                }
            }
        }
    }

    zzg(zzl[] sections, String name, boolean enabled, Account account) {
        this.sections = sections;
        this.name = name;
        this.enabled = enabled;
        this.account = account;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof zzg)) {
            return false;
        }
        zzg other = (zzg) object;
        return Objects.equal(this.name, other.name) && Objects.equal(Boolean.valueOf(this.enabled), Boolean.valueOf(other.enabled)) && Objects.equal(this.account, other.account) && Arrays.equals(this.sections, other.sections);
    }

    public final int hashCode() {
        return Objects.hashCode(this.name, Boolean.valueOf(this.enabled), this.account, Integer.valueOf(Arrays.hashCode(this.sections)));
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null sections array, name or account is left out of
        // the parcel rather than written as null.
        SafeParcelWriter.writeTypedArray(parcel, 1, this.sections, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled);
        SafeParcelWriter.writeParcelable(parcel, 4, this.account, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
