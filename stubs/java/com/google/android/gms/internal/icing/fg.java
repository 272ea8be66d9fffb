package com.google.android.gms.internal.icing;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;

/** Stand-in for zzg's Parcelable.Creator (obfuscated fg): reads the fields zzg.writeToParcel writes. */
public final class fg implements Parcelable.Creator<zzg> {
    @Override
    public zzg createFromParcel(Parcel parcel) {
        zzl[] sections = null;
        String name = null;
        boolean enabled = false;
        Account account = null;
        int end = a_2.b(parcel);
        while (parcel.dataPosition() < end) {
            int header = a_2.a(parcel);
            switch (a_2.a(header)) {
            case 1:
                sections = a_2.createTypedArray(parcel, header, zzl.CREATOR);
                break;
            case 2:
                name = a_2.n(parcel, header);
                break;
            case 3:
                enabled = a_2.c(parcel, header);
                break;
            case 4:
                account = a_2.a(parcel, header, Account.CREATOR);
                break;
            default:
                a_2.b(parcel, header);
            }
        }
        a_2.E(parcel, end);
        return new zzg(sections, name, enabled, account);
    }

    @Override
    public zzg[] newArray(int size) {
        return new zzg[size];
    }
}
