/*
 * Binds the review rows of a book's details list. Position 0 is the user's own review or rating
 * form, and each later position is one review from the book. Each review row starts with a
 * collapsed vote bar. The rate button's ExpandClickListener widens the bar and shows the thumb
 * toggles. Each toggle's VoteClickListener gets a shrink animator whose ShrinkUpdateListener and
 * CollapseAnimatorListener narrow the bar and restore the rate button. setLimit caps how many
 * reviews are counted, and runAsync loads reviews through LoadReviewsTask.
 */
package biz.teltaren.librivox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import biz.teltaren.librivox.ids.DimenIds;
import biz.teltaren.librivox.ids.DrawableIds;
import biz.teltaren.librivox.ids.LayoutIds;
import biz.teltaren.librivox.ids.ViewIds;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.Review;

import java.util.List;

public class ReviewListAdapter {
    Context context;
    BaseBook reviewedBook;
    /**
     * Taken from the book once, in the constructor.
     */
    List reviews;
    /**
     * Cap on the reviews counted by getCount; null means no cap.
     */
    private Integer limit = null;

    ReviewListAdapter(Context context, BaseBook reviewedBook) {
        this.context = context;
        this.reviewedBook = reviewedBook;
        reviews = reviewedBook.getReviews();
    }

    private ImageButton findRateButton(View v) {
        return (ImageButton) v.findViewById(ViewIds.ratereview);
    }

    /**
     * Lets the listener classes reach the private lookup.
     */
    static ImageButton rateButtonOf(ReviewListAdapter adapter, View v) {
        return adapter.findRateButton(v);
    }

    private void bindRow(ReviewViewHolder holder, Review review) {
        // Rows are recycled, so each bind resets to the collapsed state: toggles hidden, rate
        // button shown.
        holder.thumbsUp.setVisibility(View.GONE);
        holder.thumbsDown.setVisibility(View.GONE);
        holder.rateButton.setVisibility(View.VISIBLE);

        int vote = review.getVote();
        // The rate button icon and toggle states follow the stored vote: -1 is down, 1 is up, and
        // any other value clears both.
        switch (vote) {
            case -1:
                holder.rateButton.setImageResource(DrawableIds.thumbs_down);
                holder.thumbsDown.setChecked(true);
                holder.thumbsUp.setChecked(false);
                break;
            case 1:
                holder.rateButton.setImageResource(DrawableIds.thumbs_up);
                holder.thumbsDown.setChecked(false);
                holder.thumbsUp.setChecked(true);
                break;
            default:
                holder.rateButton.setImageResource(DrawableIds.thumbs);
                holder.thumbsDown.setChecked(false);
                holder.thumbsUp.setChecked(false);
        }

        // The collapsed width is the module dimension in pixels, truncated. The expand animation
        // scales it up to 2.25 times, and the shrink animator below goes from 2 times back to 1.
        int collapsedWidth = (int) context.getResources().getDimension(DimenIds.module);
        holder.voteBar.getLayoutParams().width = collapsedWidth;

        // Built but not started here; it is handed to both VoteClickListeners.
        ValueAnimator animator = ValueAnimator.ofFloat(2f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ShrinkUpdateListener(this, holder, collapsedWidth));
        animator.addListener(new CollapseAnimatorListener(this, holder.voteBar));

        holder.rateButton.setOnClickListener(new ExpandClickListener(this, holder.voteBar, collapsedWidth));
        // The up toggle passes itself first, then the down toggle, with vote 1; the down toggle
        // mirrors this with -1.
        holder.thumbsUp.setOnClickListener(
                new VoteClickListener(this,
                        holder.rateButton,
                        holder.thumbsUp,
                        holder.thumbsDown,
                        review,
                        animator,
                        1));
        holder.thumbsDown.setOnClickListener(
                new VoteClickListener(this,
                        holder.rateButton,
                        holder.thumbsDown,
                        holder.thumbsUp,
                        review,
                        animator,
                        -1));
    }

    RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new ReviewViewHolder(this, LayoutInflater.from(context)
                .inflate(LayoutIds.description_review_row, parent, false));
    }

    // BookFragmentAdapter's names for createHolder and bindHolder.
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent) { return createHolder(parent); }
    void bind(RecyclerView.ViewHolder holder, int position) { bindHolder(holder, position); }

    /**
     * Returns this so it can be chained after the constructor.
     */
    ReviewListAdapter setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    // Position 0 holds the rating form, or an edit button once the book is rated.
    void bindHolder(RecyclerView.ViewHolder holder, int position) {
        // Visibilities are reset first because holders are reused between position 0 and review
        // rows.
        ReviewViewHolder rh = (ReviewViewHolder) holder;
        rh.rateForm.setVisibility(View.GONE);
        rh.editButton.setVisibility(View.GONE);
        rh.header.setVisibility(View.VISIBLE);
        rh.bodyText.setVisibility(View.VISIBLE);
        Review review;
        if (position == 0) {
            review = Review.getUserReview(context, reviewedBook);
            rh.rateButton.setVisibility(View.GONE);

            // With no rating yet (0), the form replaces the header and body; otherwise only the
            // edit button is added.
            if (review.getRating() == 0) {
                rh.rateForm.setVisibility(View.VISIBLE);
                rh.header.setVisibility(View.GONE);
                rh.bodyText.setVisibility(View.GONE);
                rh.writeButton.setOnClickListener(new WriteReviewClickListener(this));
                rh.formRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
            } else {
                rh.editButton.setVisibility(View.VISIBLE);
                rh.editButton.setOnClickListener(new WriteReviewClickListener(this));
            }
        } else {
            // Shifted by one because position 0 is the user's row.
            review = (Review) reviews.get(position - 1);
            bindRow(rh, review);
        }
        String tmp = review.getAuthor();
        if (tmp != null) {
            // Decoded twice, so text escaped twice, such as "&amp;amp;", ends up as "&". The body
            // keeps the second Spanned so its markup still renders.
            rh.authorText.setText(Html.fromHtml(Html.fromHtml(tmp).toString()).toString());
        } else {
            rh.authorText.setText("");
        }
        tmp = review.getTitle();
        if (tmp != null) {
            rh.titleText.setText(Html.fromHtml(Html.fromHtml(tmp).toString()).toString());
        } else {
            rh.titleText.setText("");
        }
        tmp = review.getText();
        if (tmp != null) {
            rh.bodyText.setText(Html.fromHtml(Html.fromHtml(tmp).toString()));
        } else {
            rh.bodyText.setText("");
        }
        rh.ratingBar.setRating(review.getRating());
    }

    void runAsync(Runnable callback) {
        new LoadReviewsTask(callback, this).execute(new BaseBook[]{reviewedBook});
    }

    /**
     * True when there is no limit or there are more reviews than the limit: limit 3 with 4 reviews
     * gives true, and with 3 gives false.
     */
    boolean hasMore() {
        return !(limit != null && reviews.size() <= limit);
    }

    public int getCount() {
        // One extra row for position 0: 10 reviews with limit 3 gives 4 rows, and with no limit
        // gives 11.
        if (limit == null) return reviews.size() + 1;
        return Math.min(reviews.size(), limit) + 1;
    }

    final ToggleButton findThumbsUp(View parent) {
        return (ToggleButton) parent.findViewById(ViewIds.thumbs_up);
    }

    final ToggleButton findThumbsDown(View parent) {
        return (ToggleButton) parent.findViewById(ViewIds.thumbs_down);
    }
}
