/*
 * Gates a download on the network type: each instance is fixed to one boolean preference key, its
 * default and a dialog message id, and show either runs the action immediately or waits for the
 * user to press OK.
 */
package biz.teltaren.librivox.support;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

/**
 * Runs a download at once on Wi-Fi or when the boolean preference allows other networks;
 * otherwise it asks first with the given message.
 */
public class WifiDownloadPrompt {

    final String prefKey;
    final boolean defaultValue;
    final int messageId;

    public WifiDownloadPrompt(String prefKey, boolean defaultValue, int messageId) {
        this.prefKey = prefKey;
        this.defaultValue = defaultValue;
        this.messageId = messageId;
    }

    public void show(Context context, final Runnable download) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network counts as not on Wi-Fi, leaving the choice to the preference or the
        // dialog.
        boolean onWifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        // The preference is read on every call, so a changed setting applies to the next download.
        if (onWifi || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefKey, defaultValue)) {
            download.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
