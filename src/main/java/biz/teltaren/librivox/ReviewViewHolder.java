/*
 * Looks up every view a review row might use once, when the holder is created. Binding code can
 * then show or hide the parts for row 0 or for a review row without searching the view tree again.
 * The two vote toggles are found through the adapter's findThumbsUp and findThumbsDown rather than
 * by id here.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import biz.teltaren.librivox.ids.ViewIds;

/**
 * The views of one description_review_row: the user's rating form and edit button (row 0), the
 * review's header and body, and the vote bar (other rows).
 */
class ReviewViewHolder extends RecyclerView.ViewHolder {
    final View rateForm;
    final RatingBar formRatingBar;
    final View writeButton;
    final View editButton;
    final View header;
    final TextView titleText;
    final TextView authorText;
    final RatingBar ratingBar;
    final TextView bodyText;
    final View voteBar;
    final ImageButton rateButton;
    final ToggleButton thumbsUp;
    final ToggleButton thumbsDown;

    /**
     * The adapter is used only to find the two vote toggles and is not kept.
     */
    ReviewViewHolder(ReviewListAdapter adapter, View itemView) {
        super(itemView);
        // Every lookup runs for every row; a view missing from the inflated layout leaves its
        // field null.
        rateForm = itemView.findViewById(ViewIds.rate_and_review);
        formRatingBar = (RatingBar) itemView.findViewById(ViewIds.rate_bar);
        writeButton = itemView.findViewById(ViewIds.rate);
        editButton = itemView.findViewById(ViewIds.edit);
        header = itemView.findViewById(ViewIds.headers);
        titleText = (TextView) itemView.findViewById(ViewIds.review_title);
        authorText = (TextView) itemView.findViewById(ViewIds.review_author);
        ratingBar = (RatingBar) itemView.findViewById(ViewIds.ratingbar);
        bodyText = (TextView) itemView.findViewById(ViewIds.review_body);
        voteBar = itemView.findViewById(ViewIds.thumb_container);
        rateButton = (ImageButton) itemView.findViewById(ViewIds.ratereview);
        thumbsUp = adapter.findThumbsUp(itemView);
        thumbsDown = adapter.findThumbsDown(itemView);
    }
}
