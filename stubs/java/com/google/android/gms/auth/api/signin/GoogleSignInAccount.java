package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services sign-in: the signed-in account. */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** The id token that the app's server checks. */
    public String getIdToken() {
        return idToken;
    }

    /** The account's e-mail address. */
    public String getEmail() {
        return email;
    }
}
