/*
 * Opens a review row's collapsed vote bar on tap. The rate button is hidden and both thumb toggles
 * appear and scale up from 0.6. ExpandUpdateListener then animates the bar's width from its
 * collapsed width to 2.25 times that.
 */
package biz.teltaren.librivox;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ToggleButton;

class ExpandClickListener implements View.OnClickListener {
    final ReviewListAdapter adapter;
    /**
     * view is the vote bar whose width is animated; width is its collapsed width, the base that
     * ExpandUpdateListener multiplies.
     */
    View view;
    int width;

    ExpandClickListener(ReviewListAdapter adapter, View view, int width) {
        this.adapter = adapter;
        this.view = view;
        this.width = width;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Swap the rate button for the two vote buttons.
        ImageButton rateButton = ReviewListAdapter.rateButtonOf(adapter, view);
        ToggleButton thumbsUp = adapter.findThumbsUp(view);
        ToggleButton thumbsDown = adapter.findThumbsDown(view);

        thumbsUp.setVisibility(View.VISIBLE);
        thumbsDown.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.GONE);

        // Animate it open.
        Animation growUp = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        growUp.setDuration(400);
        thumbsUp.startAnimation(growUp);
        // growUp grows from 0.6 to full size about the up button's bottom-left corner; this one
        // uses the down button's top-right corner, mirroring the pivots in
        // CollapseAnimatorListener.
        Animation growDown = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        growDown.setDuration(400);
        thumbsUp.startAnimation(growUp);
        thumbsDown.startAnimation(growDown);

        // The factor runs from 1 to 2.25, decelerating over 400 ms to match the scale animations;
        // a collapsed width of 40 ends at 90.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 2.25f);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ExpandUpdateListener(this));
        animator.start();
    }
}
