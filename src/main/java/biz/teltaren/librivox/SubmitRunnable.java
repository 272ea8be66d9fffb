/*
 * Wraps the activity's submitReview in a Runnable so LoginHelper can run it.
 */
package biz.teltaren.librivox;

class SubmitRunnable implements Runnable {
    final SubmitRatingListener listener;

    SubmitRunnable(SubmitRatingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.submitReview();
    }
}
