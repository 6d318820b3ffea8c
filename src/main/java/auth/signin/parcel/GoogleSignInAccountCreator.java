package auth.signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import c.c.a.a.c.l.p;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Rebuilds GoogleSignInAccount from tagged fields. Fields absent from the parcel keep null or 0.
 */
public final class GoogleSignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = p.b(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        long j = 0;
        int i = 0;

        // Each field starts with a header int. The char cast keeps its low 16 bits as the field
        // id, and unknown ids go to the default branch.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = p.f(parcel, readInt);
                    break;
                case 2:
                    str = p.b(parcel, readInt);
                    break;
                case 3:
                    str2 = p.b(parcel, readInt);
                    break;
                case 4:
                    str3 = p.b(parcel, readInt);
                    break;
                case 5:
                    str4 = p.b(parcel, readInt);
                    break;
                case 6:
                    uri = p.a(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = p.b(parcel, readInt);
                    break;
                case 8:
                    p.b(parcel, readInt, 8);
                    j = parcel.readLong();
                    break;
                case 9:
                    str6 = p.b(parcel, readInt);
                    break;
                case 10:
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    int g = p.g(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    // A zero length yields a null list, not an empty one.
                    if (g != 0) {
                        arrayList = parcel.createTypedArrayList(creator);
                        // Jumps to the recorded end of the field, whatever the list read consumed.
                        parcel.setDataPosition(dataPosition + g);
                        break;
                    } else {
                        arrayList = null;
                        break;
                    }
                case 11:
                    str7 = p.b(parcel, readInt);
                    break;
                case 12:
                    str8 = p.b(parcel, readInt);
                    break;
                default:
                    p.h(parcel, readInt);
                    break;
            }
        }
        p.c(parcel, end);
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as GoogleSignInAccount so callers can cast the result.
        return new GoogleSignInAccount[i];
    }
}
