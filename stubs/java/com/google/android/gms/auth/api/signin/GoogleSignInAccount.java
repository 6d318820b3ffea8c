// Stand-in for the sign-in service's account: it holds the values it is built with. The sign-in
// service itself is not rebuilt; a(String) reads the JSON this stand-in's keys describe.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In this stub the values are public final fields with no getters, unlike the library class, whose
 * accounts are read through getters such as getEmail() and getIdToken().
 */
public class GoogleSignInAccount {
    public final int versionCode;
    public final String id;
    public final String idToken;
    public final String email;
    public final String displayName;
    public final Uri photoUrl;
    public final String serverAuthCode;
    public final long expirationTimeSecs;
    public final String obfuscatedIdentifier;
    public final List<Scope> grantedScopes;
    public final String givenName;
    public final String familyName;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName,
            Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier,
            List<Scope> grantedScopes, String givenName, String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /**
     * Reads a stored account. The identifier, expiry and scopes are required; a missing one or
     * malformed JSON throws JSONException.
     */
    public static GoogleSignInAccount a(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONArray scopes = object.getJSONArray("grantedScopes");
        List<Scope> grantedScopes = new ArrayList<>();
        for (int i = 0; i < scopes.length(); i++) {
            grantedScopes.add(new Scope(scopes.getString(i)));
        }
        String photoUrl = object.optString("photoUrl", null);
        return new GoogleSignInAccount(3, object.optString("id", null), object.optString("idToken", null),
                object.optString("email", null), object.optString("displayName", null),
                photoUrl == null ? null : Uri.parse(photoUrl), object.optString("serverAuthCode", null),
                object.getLong("expirationTimeSecs"), object.getString("obfuscatedIdentifier"), grantedScopes,
                object.optString("givenName", null), object.optString("familyName", null));
    }
}
