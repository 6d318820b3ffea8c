// Stand-in for the safe-parcel helpers, handing on to play-services-basement's SafeParcelReader
// and Preconditions.
package c.c.a.a.c.l;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class p {

    /** Not-null check. */
    public static <T> T a(T object) {
        return Preconditions.checkNotNull(object);
    }

    /** Reads the object header; gives the position where the object ends. */
    public static int b(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void c(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static void h(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int g(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    public static int f(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static String b(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle a(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /** Checks that the field has the expected size. */
    public static void b(Parcel parcel, int header, int expected) {
        int size = SafeParcelReader.readSize(parcel, header);
        if (size != expected) {
            throw new SafeParcelReader.ParseException(
                    "Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }
}
