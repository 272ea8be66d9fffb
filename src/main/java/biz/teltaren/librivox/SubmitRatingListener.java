/*
 * Handles the compose screen's submit button. With no stars chosen it shows a toast and stops.
 * Otherwise it passes a SubmitRunnable, which calls the activity's submitReview, to
 * LoginHelper.runAfterLogin.
 */
package biz.teltaren.librivox;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import biz.teltaren.librivox.ids.StringResources;
import biz.teltaren.librivox.ids.ViewIds;

class SubmitRatingListener implements View.OnClickListener {
    final ReviewComposeActivity activity;

    SubmitRatingListener(ReviewComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Check for a rating.
        float rating = ((RatingBar) activity.findViewById(ViewIds.ratingbar)).getRating();
        // A rating of 0 counts as none chosen, so nothing is sent.
        if (rating == 0) {
            Toast toast = Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(StringResources.set_rating),
                    Toast.LENGTH_LONG
            );
            toast.show();
            return;
        }

        LoginHelper.runAfterLogin(
                activity,
                new SubmitRunnable(this)
        );
    }
}
