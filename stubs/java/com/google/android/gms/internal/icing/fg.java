package com.google.android.gms.internal.icing;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Stand-in for zzg's Parcelable.Creator (obfuscated fg): reads the fields zzg.writeToParcel writes. */
public final class fg implements Parcelable.Creator<zzg> {
    @Override
    public zzg createFromParcel(Parcel parcel) {
        zzl[] sections = null;
        String name = null;
        boolean enabled = false;
        Account account = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
            case 1:
                sections = SafeParcelReader.createTypedArray(parcel, header, zzl.CREATOR);
                break;
            case 2:
                name = SafeParcelReader.createString(parcel, header);
                break;
            case 3:
                enabled = SafeParcelReader.readBoolean(parcel, header);
                break;
            case 4:
                account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                break;
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzg(sections, name, enabled, account);
    }

    @Override
    public zzg[] newArray(int size) {
        return new zzg[size];
    }
}
