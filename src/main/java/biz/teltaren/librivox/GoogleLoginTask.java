/*
 * Signs the app's server account in with a Google account. In the background it stores the account
 * email with status 0 and sends the account's ID token to the catalog server. Back on the main
 * thread, a returned -1 shows a failure toast and cancels, -2 returns at once without finishing,
 * and any other code marks the account as status 1, turns off the login prompt key, reruns the
 * startup task and finishes with RESULT_OK.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.StringResources;

class GoogleLoginTask extends AsyncTask<GoogleSignInAccount, Void, Integer> {

    final GoogleAccountActivity activity;

    GoogleLoginTask(GoogleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(GoogleSignInAccount... account) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // store account
        SharedPreferences.Editor editor = preferences.edit();
        // The email and status 0 are saved before the server call, so a failed login still leaves
        // the email stored with status 0.
        editor.putString("google_account", account[0].getEmail());
        editor.putInt("google_account_status", 0);
        editor.apply();

        String token = account[0].getIdToken();

        LibriVoxCatalog catalog = new LibriVoxCatalog(activity.getApplicationContext());
        // The server's answer is a plain code; only -1 and -2 are treated as anything other than
        // success.
        return catalog.updateGToken(token);
    }

    @Override
    protected void onPostExecute(Integer okResult) {
        if (okResult == -1) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(StringResources.login_fail),
                    Toast.LENGTH_LONG).show();

            activity.setResult(Activity.RESULT_CANCELED);
        } else if (okResult == -2) {
            // Unlike every other code, -2 leaves the activity open and does not set its result.
            return;
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            // Status changes from 0 to 1 only here, after a successful code, and GLOGIN_ASK is set
            // to false on the same path.
            editor.putInt("google_account_status", 1);
            editor.putBoolean("biz.teltaren.librivox.GLOGIN_ASK", false);
            editor.apply();

            String account = preferences.getString("google_account", "");
            Context context = activity.getApplicationContext();
            Toast.makeText(context,
                    activity.getString(StringResources.logged_in) + ' ' + account,
                    Toast.LENGTH_LONG).show();

            LibriVoxCatalog.runStartupTask(activity);
            activity.setResult(Activity.RESULT_OK);
        }

        activity.finish();
    }

}
