package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;

public final class ap
		implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String field4 = null;
		String field2 = null;
		int field3 = 0;
		int end = a_2.b(parcel);
		while (parcel.dataPosition() < end) {
			int header = a_2.a(parcel);
			switch (a_2.a(header)) {
			case 2:
				field2 = a_2.n(parcel, header);
				break;
			case 3:
				field3 = a_2.d(parcel, header);
				break;
			case 4:
				field4 = a_2.n(parcel, header);
				break;
			default:
				a_2.b(parcel, header);
			}
		}
		a_2.E(parcel, end);
		return new NotificationAction(field2, field3, field4);
	}

	@Override
	public final Object[] newArray(int size) {
		return new NotificationAction[size];
	}
}
