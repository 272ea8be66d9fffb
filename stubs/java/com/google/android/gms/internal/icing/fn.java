package com.google.android.gms.internal.icing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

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
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
            case 1:
                name = SafeParcelReader.createString(parcel, header);
                break;
            case 2:
                uri = SafeParcelReader.createString(parcel, header);
                break;
            case 3:
                active = SafeParcelReader.readBoolean(parcel, header);
                break;
            case 4:
                count = SafeParcelReader.readInt(parcel, header);
                break;
            case 5:
                visible = SafeParcelReader.readBoolean(parcel, header);
                break;
            case 6:
                label = SafeParcelReader.createString(parcel, header);
                break;
            case 7:
                entries = SafeParcelReader.createTypedArray(parcel, header, (Parcelable.Creator<zzn>) zzn.CREATOR);
                break;
            case 11:
                key = SafeParcelReader.createString(parcel, header);
                break;
            case 12:
                info = SafeParcelReader.createParcelable(parcel, header, zzv.CREATOR);
                break;
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzs(name, uri, active, count, visible, label, entries, key, info);
    }

    @Override
    public zzs[] newArray(int size) {
        return new zzs[size];
    }
}
