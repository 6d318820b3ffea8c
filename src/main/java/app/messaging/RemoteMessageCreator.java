package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import c.c.a.a.c.l.p;

/**
 * Rebuilds a RemoteMessage from a parcel.
 */
public final class RemoteMessageCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel){
        int end = p.b(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header. Only id 2 is read as the bundle.
            if ((65535 & readInt) != 2) {
                p.h(parcel, readInt);
            } else {
                bundle = p.a(parcel, readInt);
            }
        }
        p.c(parcel, end);
        // If field 2 never appears, the message gets a null bundle.
        return new RemoteMessage(bundle);
    }
    @Override
    public final Object[] newArray(int i){
        return new RemoteMessage[i];
    }
}
