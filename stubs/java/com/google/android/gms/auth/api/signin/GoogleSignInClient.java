package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for Play services sign-in (there are no device accounts on this host). It signs in with
 * the account that the default preference "signin_account" names, and fails when none is named. The
 * account's id token is the account name itself, which the server stand-in takes as proof of it.
 */
public class GoogleSignInClient {
    public static final String ACCOUNT_SETTING = "signin_account";

    private final Context context;

    public GoogleSignInClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Answers on the main thread, as Play services does. */
    public void signIn(final ResultCallback<GoogleSignInResult> callback) {
        final String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ACCOUNT_SETTING, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GoogleSignInAccount account = TextUtils.isEmpty(name) ? null : new GoogleSignInAccount(name, name);
                callback.onResult(new GoogleSignInResult(account));
            }
        });
    }
}
