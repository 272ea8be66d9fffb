/*
 * On each frame of a review row's shrink animator, sets the vote bar's width to the collapsed
 * width times the animated factor and lays it out again.
 */
package biz.teltaren.librivox;

import android.animation.ValueAnimator;

class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ReviewListAdapter adapter;
    final ReviewViewHolder holder;
    final int width;

    ShrinkUpdateListener(ReviewListAdapter adapter, ReviewViewHolder holder, int width) {
        this.adapter = adapter;
        this.holder = holder;
        this.width = width;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The factor runs from 2 to 1, so a width of 40 goes from 80 to 40.
        holder.voteBar.getLayoutParams().width = (int) (width * value);
        holder.voteBar.requestLayout();
    }
}
