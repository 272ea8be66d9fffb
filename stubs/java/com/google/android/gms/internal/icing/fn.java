package com.google.android.gms.internal.icing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;

/** Stand-in for zzs's Parcelable.Creator (obfuscated fn): reads the fields zzs.writeToParcel writes. */
public final class fn implements Parcelable.Creator<zzs> {
    @Override
    public zzs createFromParcel(Parcel parcel) {
        String name = null;
        String uri = null;
        boolean active = false;
        int count = 0;
        boolean visible = false;
        String label = null;
        zzn[] entries = null;
        String key = null;
        zzv info = null;
        int end = a_2.b(parcel);
        while (parcel.dataPosition() < end) {
            int header = a_2.a(parcel);
            switch (a_2.a(header)) {
            case 1:
                name = a_2.n(parcel, header);
                break;
            case 2:
                uri = a_2.n(parcel, header);
                break;
            case 3:
                active = a_2.c(parcel, header);
                break;
            case 4:
                count = a_2.d(parcel, header);
                break;
            case 5:
                visible = a_2.c(parcel, header);
                break;
            case 6:
                label = a_2.n(parcel, header);
                break;
            case 7:
                entries = a_2.createTypedArray(parcel, header, (Parcelable.Creator<zzn>) zzn.CREATOR);
                break;
            case 11:
                key = a_2.n(parcel, header);
                break;
            case 12:
                info = a_2.a(parcel, header, zzv.CREATOR);
                break;
            default:
                a_2.b(parcel, header);
            }
        }
        a_2.E(parcel, end);
        return new zzs(name, uri, active, count, visible, label, entries, key, info);
    }

    @Override
    public zzs[] newArray(int size) {
        return new zzs[size];
    }
}
