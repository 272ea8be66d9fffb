/*
 * Sends a display name to the catalog service off the main thread and records whether that
 * succeeded. doInBackground calls setUserName on a new LibriVoxCatalog. onPostExecute runs on the
 * main thread, stores the result under the synced-name flag through the supplied editor, applies
 * it, then runs the optional callback.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import biz.teltaren.librivox.client.LibriVoxCatalog;

final class DisplayNameSyncTask extends AsyncTask<Void, Void, Boolean> {

    final Context context;
    final String displayName;
    final SharedPreferences.Editor editor;
    final Runnable callback;

    DisplayNameSyncTask(Context context, String displayName,
                        SharedPreferences.Editor editor,
                        Runnable callback) {
        this.context = context;
        this.displayName = displayName;
        this.editor = editor;
        this.callback = callback;
    }

    protected Boolean sync(Void... params) {
        LibriVoxCatalog catalog = new LibriVoxCatalog(context);
        return catalog.setUserName(displayName);
    }

    protected void onSyncResult(Boolean result) {
        // apply also commits any other changes the caller has staged on this same editor.
        editor.putBoolean("biz.teltaren.librivox.displaynamesynced", result);
        editor.apply();
        if (callback != null)
            callback.run();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return sync(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSyncResult(result);
    }
}
