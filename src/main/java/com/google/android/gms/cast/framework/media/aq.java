/*
 * Parcelable.Creator that rebuilds NotificationOptions from a SafeParcel stream.
 * validateObjectHeader gives the end position, the loop reads one field per header up to that
 * point, dispatching on the field id, and ensureAtEnd checks that nothing was left over. Fields
 * may arrive in any order, so each is held in a local named by its id and passed to the
 * constructor in id order 2 to 33. Absent fields keep their defaults: null for the list, array,
 * string and binder, and 0 for the long and ints.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class aq
		implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Ids 6 through 32 are all ints; each keeps 0 when the stream omits it.
		int field6 = 0;
		int field7 = 0;
		int field8 = 0;
		int field9 = 0;
		int field10 = 0;
		int field11 = 0;
		int field12 = 0;
		int field13 = 0;
		int field14 = 0;
		int field15 = 0;
		int field16 = 0;
		int field17 = 0;
		int field18 = 0;
		int field19 = 0;
		int field20 = 0;
		int field21 = 0;
		int field22 = 0;
		int field23 = 0;
		int field24 = 0;
		int field25 = 0;
		int field26 = 0;
		int field27 = 0;
		int field28 = 0;
		int field29 = 0;
		int field30 = 0;
		int field31 = 0;
		int field32 = 0;
		// end is an absolute position in the parcel rather than a length, which is why the loop
		// compares it with dataPosition.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		long field4 = 0L;
		ArrayList field2 = null;
		String field5 = null;
		int[] field3 = null;
		IBinder field33 = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
			case 2:
				// Field 2 is the only list and is read whole as strings by createStringList.
				field2 = SafeParcelReader.createStringList(parcel, header);
				break;
			case 3:
				field3 = SafeParcelReader.createIntArray(parcel, header);
				break;
			case 4:
				// Field 4 is the only long and has to be read with readLong to match the size
				// recorded in its header.
				field4 = SafeParcelReader.readLong(parcel, header);
				break;
			case 5:
				field5 = SafeParcelReader.createString(parcel, header);
				break;
			case 6:
				field6 = SafeParcelReader.readInt(parcel, header);
				break;
			case 7:
				field7 = SafeParcelReader.readInt(parcel, header);
				break;
			case 8:
				field8 = SafeParcelReader.readInt(parcel, header);
				break;
			case 9:
				field9 = SafeParcelReader.readInt(parcel, header);
				break;
			case 10:
				field10 = SafeParcelReader.readInt(parcel, header);
				break;
			case 11:
				field11 = SafeParcelReader.readInt(parcel, header);
				break;
			case 12:
				field12 = SafeParcelReader.readInt(parcel, header);
				break;
			case 13:
				field13 = SafeParcelReader.readInt(parcel, header);
				break;
			case 14:
				field14 = SafeParcelReader.readInt(parcel, header);
				break;
			case 15:
				field15 = SafeParcelReader.readInt(parcel, header);
				break;
			case 16:
				field16 = SafeParcelReader.readInt(parcel, header);
				break;
			case 17:
				field17 = SafeParcelReader.readInt(parcel, header);
				break;
			case 18:
				field18 = SafeParcelReader.readInt(parcel, header);
				break;
			case 19:
				field19 = SafeParcelReader.readInt(parcel, header);
				break;
			case 20:
				field20 = SafeParcelReader.readInt(parcel, header);
				break;
			case 21:
				field21 = SafeParcelReader.readInt(parcel, header);
				break;
			case 22:
				field22 = SafeParcelReader.readInt(parcel, header);
				break;
			case 23:
				field23 = SafeParcelReader.readInt(parcel, header);
				break;
			case 24:
				field24 = SafeParcelReader.readInt(parcel, header);
				break;
			case 25:
				field25 = SafeParcelReader.readInt(parcel, header);
				break;
			case 26:
				field26 = SafeParcelReader.readInt(parcel, header);
				break;
			case 27:
				field27 = SafeParcelReader.readInt(parcel, header);
				break;
			case 28:
				field28 = SafeParcelReader.readInt(parcel, header);
				break;
			case 29:
				field29 = SafeParcelReader.readInt(parcel, header);
				break;
			case 30:
				field30 = SafeParcelReader.readInt(parcel, header);
				break;
			case 31:
				field31 = SafeParcelReader.readInt(parcel, header);
				break;
			case 32:
				field32 = SafeParcelReader.readInt(parcel, header);
				break;
			case 33:
				// Field 33 is a raw IBinder, passed to the constructor as read.
				field33 = SafeParcelReader.readIBinder(parcel, header);
				break;
			// Unknown ids are skipped using the size in their header, which keeps the cursor
			// aligned for the next field.
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}

		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Arguments follow field id order; swapping two int arguments would still compile but
		// would silently mix up options.
		return new NotificationOptions(field2, field3, field4, field5, field6,
				field7, field8, field9, field10, field11, field12, field13, field14,
				field15, field16, field17, field18, field19, field20, field21,
				field22, field23, field24, field25, field26, field27, field28,
				field29, field30, field31, field32, field33);
	}

	@Override
	public final Object[] newArray(int size) {
		return new NotificationOptions[size];
	}
}
