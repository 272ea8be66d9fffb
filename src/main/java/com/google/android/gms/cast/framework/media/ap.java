/*
 * Parcelable.Creator that rebuilds NotificationAction from a SafeParcel stream. String field 2,
 * int field 3 and string field 4 are read in any order; missing ones default to null or 0, and
 * unknown ids are skipped. The constructor takes them in id order 2, 3, 4, and ensureAtEnd checks
 * that the cursor stopped exactly at the object's end.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ap
		implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String field4 = null;
		String field2 = null;
		int field3 = 0;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
			case 2:
				field2 = SafeParcelReader.createString(parcel, header);
				break;
			case 3:
				field3 = SafeParcelReader.readInt(parcel, header);
				break;
			case 4:
				field4 = SafeParcelReader.createString(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new NotificationAction(field2, field3, field4);
	}

	@Override
	public final Object[] newArray(int size) {
		return new NotificationAction[size];
	}
}
