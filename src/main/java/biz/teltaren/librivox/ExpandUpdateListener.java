/*
 * On each animation frame, sets the vote bar's width to the collapsed width times the animated
 * factor and requests a layout so the new width takes effect.
 */
package biz.teltaren.librivox;

import android.animation.ValueAnimator;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandClickListener listener;

    ExpandUpdateListener(ExpandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The cast truncates, so 40 times 1.5 gives 60.
        listener.view.getLayoutParams().width = (int) (listener.width * value);
        listener.view.requestLayout();
    }
}
