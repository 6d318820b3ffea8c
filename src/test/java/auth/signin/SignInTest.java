/*
 * Robolectric tests of reading a cached sign-in account in two ways: from shared preferences
 * through GoogleSignInCache, and from a safe parcel through GoogleSignInAccountCreator.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;

import auth.signin.cache.GoogleSignInCache;
import auth.signin.parcel.GoogleSignInAccountCreator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SharedPreferences preferences;

    @Before
    public void clearCache() {
        // Clearing the static instance makes getInstance build a new cache, so no cache from an
        // earlier test is reused.
        GoogleSignInCache.instance = null;
        // The file name and mode 0 (private) are expected to match the preferences the cache
        // reads.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin", 0);
    }

    @Test
    public void defaultAccountIsReadFromItsEntry() {
        // The default key holds only an account id. The account itself is stored as JSON under
        // "googleSignInAccount:" followed by that id, here "googleSignInAccount:42".
        preferences.edit().putString("defaultGoogleSignInAccount", "42").putString("googleSignInAccount:42",
                "{\"id\":\"42\",\"email\":\"ann@localhost\",\"expirationTimeSecs\":1700000000,"
                        + "\"obfuscatedIdentifier\":\"x42\",\"grantedScopes\":[\"email\",\"profile\"]}").commit();
        GoogleSignInAccount account = GoogleSignInCache.getInstance(RuntimeEnvironment.getApplication()).getDefaultAccount();
        assertEquals("ann@localhost", account.email);
        assertEquals(1700000000L, account.expirationTimeSecs);
        // Scope compares by its value, so the two lists are equal element by element.
        assertEquals(Arrays.asList(new Scope("email"), new Scope("profile")), account.grantedScopes);
    }

    @Test
    public void noAccountWhenTheIdTheEntryOrItsJsonIsMissingOrBroken() {
        GoogleSignInCache cache = GoogleSignInCache.getInstance(RuntimeEnvironment.getApplication());
        // Each of four states is expected to give null: no default id, an id with no entry,
        // truncated JSON, and JSON holding only the id, which lacks the expiry, identifier and
        // scopes that parsing requires.
        assertNull(cache.getDefaultAccount());
        preferences.edit().putString("defaultGoogleSignInAccount", "7").commit();
        assertNull(cache.getDefaultAccount());
        preferences.edit().putString("googleSignInAccount:7", "{\"id\":").commit();
        assertNull(cache.getDefaultAccount());
        preferences.edit().putString("googleSignInAccount:7", "{\"id\":\"7\"}").commit();
        assertNull(cache.getDefaultAccount());
    }

    @Test
    public void accountIsRebuiltFromAParcelSkippingUnknownFields() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is the version code; fields 2 to 5 are strings, checked below as id, token,
        // email and display name.
        SafeParcelWriter.writeInt(parcel, 1, 3);
        for (int field = 2; field <= 5; field++) {
            SafeParcelWriter.writeString(parcel, field, "value" + field, false);
        }
        // Field 6 is the photo Uri, written as a parcelable.
        SafeParcelWriter.writeParcelable(parcel, 6, Uri.parse("http://localhost/photo.png"), 0, false);
        SafeParcelWriter.writeString(parcel, 7, "value7", false);
        SafeParcelWriter.writeLong(parcel, 8, 1700000000L);
        SafeParcelWriter.writeString(parcel, 9, "value9", false);
        SafeParcelWriter.writeTypedList(parcel, 10, Arrays.asList(new Scope("email")), false);
        // Field 40 is unknown and sits between fields 10 and 11. The creator must skip it by its
        // length and still read fields 11 and 12.
        SafeParcelWriter.writeString(parcel, 40, "unknown", false);
        SafeParcelWriter.writeString(parcel, 11, "value11", false);
        SafeParcelWriter.writeString(parcel, 12, "value12", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds so that reading starts at the object header.
        parcel.setDataPosition(0);

        GoogleSignInAccountCreator creator = new GoogleSignInAccountCreator();
        GoogleSignInAccount account = (GoogleSignInAccount) creator.createFromParcel(parcel);
        assertEquals(3, account.versionCode);
        // The string fields appear in parcel order, 2 through 12, leaving out the Uri, long and
        // list fields.
        assertEquals(Arrays.asList("value2", "value3", "value4", "value5", "value7", "value9", "value11", "value12"),
                Arrays.asList(account.id, account.idToken, account.email, account.displayName, account.serverAuthCode,
                        account.obfuscatedIdentifier, account.givenName, account.familyName));
        assertEquals(Uri.parse("http://localhost/photo.png"), account.photoUrl);
        assertEquals(1700000000L, account.expirationTimeSecs);
        assertEquals(Arrays.asList(new Scope("email")), account.grantedScopes);
        assertTrue(creator.newArray(2) instanceof GoogleSignInAccount[]);
    }
}
