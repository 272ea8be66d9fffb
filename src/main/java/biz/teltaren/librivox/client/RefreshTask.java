/*
 * Builds a new catalog from the given context on the worker thread and makes loadStartup's Boolean
 * result the task's result.
 */
package biz.teltaren.librivox.client;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Startup sync: loads the user's stars, purchases, lists and server settings off the main thread.
 */
class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;

    RefreshTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return new LibriVoxCatalog(context).loadStartup();
    }
}
