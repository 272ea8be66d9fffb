/*
 * Closes the review compose screen on click, reporting RESULT_CANCELED to the caller before
 * finishing.
 */
package biz.teltaren.librivox;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ReviewComposeActivity activity;

    CancelClickListener(ReviewComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
