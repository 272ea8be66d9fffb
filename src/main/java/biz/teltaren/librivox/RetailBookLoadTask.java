/*
 * Fetches a retail book by its string id in the background, then saves it to the local database
 * and opens it, finishing the activity afterwards when asked. A null result is logged and shown as
 * a load-error toast. It follows the same steps as BookLoadTask, with a string id in place of an
 * integer one.
 */
package biz.teltaren.librivox;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.ids.StringResources;

class RetailBookLoadTask extends
        AsyncTask<String, Void, RetailBook> {

    final LibriVoxActivity activity;
    final boolean finishAfterLoad;

    RetailBookLoadTask(LibriVoxActivity activity, boolean finishAfterLoad) {
        this.activity = activity;
        this.finishAfterLoad = finishAfterLoad;
    }

    @Override
    protected RetailBook doInBackground(String... params) {
        // Only params[0] is read, so execute() must be given at least one id.
        return activity.catalog.getRetailBook(
                params[0]);
    }

    @Override
    protected void onPostExecute(RetailBook book) {
        if (book != null) {
            book.save(activity.dbAdapter);
            book.open(activity);
            // The activity finishes only after a successful open; on failure it never finishes,
            // whatever finishAfterLoad is set to.
            if (finishAfterLoad) {
                activity.finish();
            }
        } else {
            Crashlytics.log(
                    Log.ERROR,
                    "LibriVox",
                    "Unable to retrieve retail book from server for launch from intent");
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(StringResources.load_error),
                    Toast.LENGTH_LONG).show();
        }
    }
}
