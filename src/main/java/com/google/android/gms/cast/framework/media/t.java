/*
 * Rebuilds CastMediaOptions from a safe-parcel. Each field header carries an id: 2 and 3 are
 * strings, 4 is a binder, 5 is a NotificationOptions read through its CREATOR, and 6 is a boolean;
 * other ids are skipped. A field not present keeps null or false, and a repeated id keeps the last
 * value read.
 */
package com.google.android.gms.cast.framework.media;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable.Creator;

public final class t implements Creator {

   @Override
   public final Object[] newArray(int size) {
      return new CastMediaOptions[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = validateObjectHeader(parcel);
      String first = null;
      String second = null;
      IBinder binder = null;
      NotificationOptions notificationOptions = null;
      boolean flag = false;

      while(parcel.dataPosition() < end) {
         int header;
         switch(getFieldId((header = readHeader(parcel)))) {
         case 2:
            first = createString(parcel, header);
            break;
         case 3:
            second = createString(parcel, header);
            break;
         case 4:
            binder = readIBinder(parcel, header);
            break;
         case 5:
            notificationOptions = (NotificationOptions)createParcelable(parcel, header, NotificationOptions.CREATOR);
            break;
         case 6:
            flag = readBoolean(parcel, header);
            break;
         default:
            skipUnknownField(parcel, header);
         }
      }

      // Throws if reading did not stop exactly at the object's end offset.
      ensureAtEnd(parcel, end);
      return new CastMediaOptions(first, second, binder, notificationOptions, flag);
   }
}
