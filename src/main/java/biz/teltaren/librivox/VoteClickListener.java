/*
 * Handles a tap on one thumb of a review's vote bar. It derives the rating from the tapped
 * toggle's state and clears the opposite toggle. It then swaps the rate button's icon to match,
 * records the rating on the review and sends it to the catalog server. Last, it starts the
 * animation that closes the bar. All the views, the review and the animator are given to the
 * constructor.
 */
package biz.teltaren.librivox;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.DrawableIds;
import biz.teltaren.librivox.model.Review;
import biz.teltaren.librivox.model.ReviewRating;

/**
 * A thumb of a review's vote bar. The toggle has already flipped when this runs: checked casts
 * vote, unchecked takes the vote back (0). The vote goes to the server and the bar closes.
 */
class VoteClickListener implements View.OnClickListener {
    final ReviewListAdapter adapter;
    final ImageButton rateButton;
    final ToggleButton chosen;
    final ToggleButton other;
    final Review review;
    final ValueAnimator collapse;
    /**
     * The rating this thumb casts when checked; onClick compares it against 1 and -1 to choose the
     * icon.
     */
    final int vote;

    VoteClickListener(ReviewListAdapter adapter, ImageButton rateButton, ToggleButton chosen,
                      ToggleButton other, Review review, ValueAnimator collapse, int vote) {
        this.adapter = adapter;
        this.rateButton = rateButton;
        this.chosen = chosen;
        this.other = other;
        this.review = review;
        this.collapse = collapse;
        this.vote = vote;
    }

    @Override
    public void onClick(View v) {
        // For the down thumb with vote -1, a checked toggle gives -1 and an unchecked one gives 0.
        int rating = chosen.isChecked() ? vote : 0;
        // Unchecking the other thumb keeps at most one of the two checked.
        other.setChecked(false);
        if (rating == 1) {
            rateButton.setImageResource(DrawableIds.thumbs_up);
        } else if (rating == -1) {
            rateButton.setImageResource(DrawableIds.thumbs_down);
        } else {
            rateButton.setImageResource(DrawableIds.thumbs);
        }
        review.setReviewerRating(rating);
        // The review's own rating is set before this request is made, so the row shows the new
        // vote whatever the request does; the catalog gets the application context.
        new LibriVoxCatalog(adapter.context.getApplicationContext()).submitReview(new ReviewRating(review, rating));
        collapse.start();
    }
}
