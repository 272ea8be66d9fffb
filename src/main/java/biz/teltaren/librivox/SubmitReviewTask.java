/*
 * Posts a review off the main thread and reports back on it. A non-negative result from postReview
 * also stars the book and closes the compose screen with RESULT_OK. A negative one leaves the
 * screen open with a server error toast.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.model.Review;

class SubmitReviewTask extends AsyncTask {
    final ReviewComposeActivity activity;
    final ProgressDialog dialog;

    SubmitReviewTask(ReviewComposeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    protected Integer submitReview(Review... reviews) {
        // Only the first review passed to execute is sent.
        Review review = reviews[0];
        LibriVoxCatalog lvc = new LibriVoxCatalog(activity.getApplicationContext());

        int result = lvc.postReview(review);
        if (result > -1) {
            lvc.starBook(activity.book);
        }
        return result;
    }

    protected void handleResult(Integer result) {
        try {
            // Cancelling can throw IllegalArgumentException when the dialog's window is no longer
            // attached; it is ignored so the result is still handled.
            if (dialog != null) dialog.cancel();
        } catch (IllegalArgumentException ignored) {

        }
        if (result >= 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast toast = Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(StringResources.server_error),
                    Toast.LENGTH_LONG
            );
            toast.show();
        }
    }

    protected Object doInBackground(Object[] objects) {
        return submitReview((Review[]) objects);
    }

    protected void onPostExecute(Object o) {
        handleResult((Integer) o);
    }
}
