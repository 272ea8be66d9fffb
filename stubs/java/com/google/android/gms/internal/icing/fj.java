package com.google.android.gms.internal.icing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Stand-in for zzn's Parcelable.Creator (obfuscated fj): reads the fields zzn.writeToParcel writes. */
public final class fj implements Parcelable.Creator<zzn> {
    @Override
    public zzn createFromParcel(Parcel parcel) {
        int type = 0;
        Bundle bundle = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
            case 1:
                type = SafeParcelReader.readInt(parcel, header);
                break;
            case 2:
                bundle = SafeParcelReader.createBundle(parcel, header);
                break;
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzn(type, bundle);
    }

    @Override
    public zzn[] newArray(int size) {
        return new zzn[size];
    }
}
