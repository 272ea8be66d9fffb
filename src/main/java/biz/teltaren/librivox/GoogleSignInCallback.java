/*
 * Passes a Google sign-in result straight to GoogleAccountActivity.handleSignInResult, which does
 * all of the handling. The callback keeps no state other than the activity.
 */
package biz.teltaren.librivox;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

class GoogleSignInCallback implements ResultCallback<GoogleSignInResult> {

    final GoogleAccountActivity activity;

    GoogleSignInCallback(GoogleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GoogleSignInResult signInResult) {
        activity.handleSignInResult(signInResult);
    }
}
