package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services sign-in: the signed-in account. The members keep the obfuscated names
 * the app calls.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** The id token that the app's server checks. */
    public String b() {
        return idToken;
    }

    /** The account's e-mail address. */
    public String c() {
        return email;
    }
}
