/*
 * Drives the vote bar's collapse. As the width animation starts, the unchosen thumb buttons shrink
 * toward their outer corners. When it ends, both toggles are hidden and the rate button returns.
 */
package biz.teltaren.librivox;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ToggleButton;

class CollapseAnimatorListener implements Animator.AnimatorListener {
    final ReviewListAdapter adapter;
    private ImageButton rateButton;
    private ToggleButton thumbsUp;
    private ToggleButton thumbsDown;

    /**
     * The buttons are looked up once here from the vote bar view, so later callbacks reuse them.
     */
    CollapseAnimatorListener(ReviewListAdapter adapter, View view) {
        this.adapter = adapter;
        rateButton = ReviewListAdapter.rateButtonOf(adapter, view);
        thumbsUp = adapter.findThumbsUp(view);
        thumbsDown = adapter.findThumbsDown(view);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Pivot (0, 1) is the up button's bottom-left corner and the down button's pivot (1, 0) is
        // its top-right, so each shrinks to 0.6 scale toward its own corner over 300 ms.
        Animation shrinkUp = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        shrinkUp.setDuration(300);
        Animation shrinkDown = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        shrinkDown.setDuration(300);
        // A checked toggle is left unscaled, so the chosen vote stays full size until the end.
        if (!thumbsUp.isChecked()) thumbsUp.startAnimation(shrinkUp);
        if (!thumbsDown.isChecked()) thumbsDown.startAnimation(shrinkDown);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        thumbsUp.setVisibility(View.GONE);
        thumbsDown.setVisibility(View.GONE);
        rateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
