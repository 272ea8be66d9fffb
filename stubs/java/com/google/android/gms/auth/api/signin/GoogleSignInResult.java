package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services sign-in: the outcome of a sign-in; the account is null when it failed. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
