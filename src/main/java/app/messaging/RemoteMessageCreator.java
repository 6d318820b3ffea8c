/*
 * Rebuilds a RemoteMessage from a SafeParcelable-encoded Parcel by reading field 2 as a Bundle and
 * skipping every other field.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RemoteMessageCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel){
        // Returns the parcel position where this object ends, and the loop reads field headers
        // until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // If field 2 appears twice, the later Bundle replaces the earlier one; if it is
            // absent, the message is built with a null Bundle.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RemoteMessage(bundle);
    }
    @Override
    public final Object[] newArray(int i){
        return new RemoteMessage[i];
    }
}
