/*
 * Keeps one shared handle on the sign-in preferences file and reads the stored default account
 * from it. getInstance creates the single instance under a static lock, and readString guards each
 * preference read with a per-instance lock. getDefaultAccount does two such reads: first the
 * default account's id, then the record stored under a key built from that id.
 */
package auth.signin.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {

    public static final Lock instanceLock = new ReentrantLock();

    public static GoogleSignInCache instance;
    public final Lock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    public GoogleSignInCache(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Only the first caller's context is used, converted to the application context so
                // the singleton does not keep an activity alive; later contexts are ignored.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    public final String readString(String key) {
        this.lock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    public GoogleSignInAccount getDefaultAccount() {
        GoogleSignInAccount googleSignInAccount = null;
        String value = readString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(value)) {
            // The capacity value.length() + 20 fits the key exactly, since the prefix is 19
            // characters plus the colon.
            String accountKey =
                    new StringBuilder(value.length() + 20)
                    .append("googleSignInAccount").append(":").append(value).toString();
            value = readString(accountKey);
            // A missing or empty default id, a missing record, or a JSONException from the call
            // below all leave the result null.
            if (value != null) {
                try {
                    googleSignInAccount = GoogleSignInAccount.a(value);
                } catch (JSONException e) {
                }
            }
        }
        return googleSignInAccount;
    }
}
