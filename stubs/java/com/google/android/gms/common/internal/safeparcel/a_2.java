package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for Play services' SafeParcelReader (obfuscated a_2): reads the fields that
 * SafeParcelWriter writes. Each read leaves the parcel at the end of its field; an empty field reads
 * as null.
 */
public final class a_2 {
    private interface Reader<T> {
        T read(Parcel parcel);
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    private static <T> T read(Parcel parcel, int header, Reader<T> reader) {
        int size = size(parcel, header);
        int end = parcel.dataPosition() + size;
        T value = size == 0 ? null : reader.read(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    /** readHeader */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** getFieldId */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** validateObjectHeader: reads an object's header and returns the position where it ends. */
    public static int b(Parcel parcel) {
        int header = a(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (a(header) != SafeParcelWriter.OBJECT_HEADER)
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        int end = start + size;
        if (end < start || end > parcel.dataSize())
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        return end;
    }

    /** skipUnknownField */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** ensureAtEnd */
    public static void E(Parcel parcel, int end) {
        if (parcel.dataPosition() != end)
            throw new BadParcelableException("Overread allowed size end=" + end);
    }

    /** readInt */
    public static int d(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readInt);
    }

    /** readLong */
    public static long f(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readLong);
    }

    /** readBoolean */
    public static boolean c(Parcel parcel, int header) {
        return d(parcel, header) != 0;
    }

    /** createString */
    public static String n(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readString);
    }

    /** readIBinder */
    public static IBinder o(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readStrongBinder);
    }

    /** createParcelable */
    public static <T extends Parcelable> T a(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return read(parcel, header, creator::createFromParcel);
    }

    /** createStringList */
    public static ArrayList<String> B(Parcel parcel, int header) {
        return read(parcel, header, Parcel::createStringArrayList);
    }

    /** createIntArray */
    public static int[] t(Parcel parcel, int header) {
        return read(parcel, header, Parcel::createIntArray);
    }

    /** createTypedArray (the icing Creators' reading of SafeParcelWriter.writeTypedArray) */
    public static <T> T[] createTypedArray(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return read(parcel, header, p -> p.createTypedArray(creator));
    }

    /** createBundle (the icing Creators' reading of SafeParcelWriter.writeBundle) */
    public static Bundle createBundle(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readBundle);
    }
}
