package com.google.android.gms.internal.icing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;

/** Stand-in for zzn's Parcelable.Creator (obfuscated fj): reads the fields zzn.writeToParcel writes. */
public final class fj implements Parcelable.Creator<zzn> {
    @Override
    public zzn createFromParcel(Parcel parcel) {
        int type = 0;
        Bundle bundle = null;
        int end = a_2.b(parcel);
        while (parcel.dataPosition() < end) {
            int header = a_2.a(parcel);
            switch (a_2.a(header)) {
            case 1:
                type = a_2.d(parcel, header);
                break;
            case 2:
                bundle = a_2.createBundle(parcel, header);
                break;
            default:
                a_2.b(parcel, header);
            }
        }
        a_2.E(parcel, end);
        return new zzn(type, bundle);
    }

    @Override
    public zzn[] newArray(int size) {
        return new zzn[size];
    }
}
