/*
 * Robolectric tests of the messaging types. A hand-built safe-parcel payload is read back through
 * RemoteMessageCreator, and the error message and fallback channel label resource are checked.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Writes a safe-parcel object with a string in field 1, which the creator is expected to skip,
     * and the bundle in field 2, then decodes it.
     */
    private static RemoteMessage read(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "skipped", false);
        SafeParcelWriter.writeBundle(parcel, 2, bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds the parcel so createFromParcel starts reading at the object header.
        parcel.setDataPosition(0);
        return (RemoteMessage) new RemoteMessageCreator().createFromParcel(parcel);
    }

    @Test
    public void messageHoldsTheBundleOfField2OrNull() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Market opens");
        assertEquals("Market opens", read(bundle).bundle.getString("title"));
        // With writeIfNull false, a null bundle is not written at all, so the creator must leave
        // the field null when field 2 is absent.
        assertNull(read(null).bundle);
        assertTrue(new RemoteMessageCreator().newArray(1) instanceof RemoteMessage[]);
    }

    @Test
    public void exceptionMessageIsTheErrorCode() {
        assertEquals("TOO_MANY_MESSAGES", new MessagingException("TOO_MANY_MESSAGES").getMessage());
    }

    @Test
    public void fallbackChannelLabelIsAStringResource() {
        // Reads the label through the application's resources, so the constant must resolve to a
        // string in the app's resource table.
        assertEquals("Miscellaneous",
                RuntimeEnvironment.getApplication().getString(FcmResources.fcm_fallback_notification_channel_label));
    }
}
