/*
 * Parcelable.Creator that rebuilds ImageHints from a SafeParcel stream. It validates the object
 * header to find the end position, reads int fields 2, 3 and 4 in whatever order they arrive, and
 * passes them to the constructor in id order. Missing fields stay 0, unknown ids are skipped, and
 * ensureAtEnd checks that the cursor stopped exactly at the end.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ak
		implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int field2 = 0;
		int field3 = 0;
		int field4 = 0;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
			case 2:
				field2 = SafeParcelReader.readInt(parcel, header);
				break;
			case 3:
				field3 = SafeParcelReader.readInt(parcel, header);
				break;
			case 4:
				field4 = SafeParcelReader.readInt(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ImageHints(field2, field3, field4);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ImageHints[size];
	}
}
