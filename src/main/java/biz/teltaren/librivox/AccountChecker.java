/*
 * Sign-in prompt for a device with no stored client id. check returns early if an id exists or the
 * user has opted out. Otherwise it shows a dialog whose OK starts a login that runs the refresh
 * action afterwards, and whose other button saves the opt-out. Dismissing the dialog changes
 * nothing, so it is offered again on the next check.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.model.ClientIdStore;

/**
 * Offers sign-in to a user without a server account, until they sign in or choose not to be asked
 * again ("biz.teltaren.librivox.GLOGIN_ASK"). After a sign-in the refresh action runs.
 */
final class AccountChecker {
    static final String ASK_KEY = "biz.teltaren.librivox.GLOGIN_ASK";

    static void check(AppCompatActivity activity, Runnable refreshAction) {
        if (new ClientIdStore(activity).hasClientId()) return;
        // An unset preference counts as true, so a new install is asked.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(ASK_KEY, true)) return;
        new AlertDialog.Builder(activity)
                .setTitle(StringResources.google_account)
                .setMessage(StringResources.google_dialog_message)
                .setPositiveButton(android.R.string.ok, new SignInListener(activity, refreshAction))
                .setNegativeButton(StringResources.dont_ask, new DontAskListener(activity))
                .show();
    }

    static final class SignInListener implements DialogInterface.OnClickListener {
        final AppCompatActivity activity;
        final Runnable refreshAction;

        SignInListener(AppCompatActivity activity, Runnable refreshAction) {
            this.activity = activity;
            this.refreshAction = refreshAction;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The refresh action is passed on rather than run here, so it follows the login.
            LoginHelper.runAfterLogin(activity, refreshAction);
        }
    }

    static final class DontAskListener implements DialogInterface.OnClickListener {
        final AppCompatActivity activity;

        DontAskListener(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // apply writes in the background, but the in-memory preferences read false at once, so
            // a check made right after already skips the dialog.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(ASK_KEY, false).apply();
        }
    }
}
