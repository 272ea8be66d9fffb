/*
 * Animator listener that sets the view to GONE when the animation ends, unless that animation was
 * cancelled first.
 */
package biz.teltaren.catalogbase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the loading indicator once its fade-out has run to the end. A fade cut short by a new
 * fade-in leaves the view visible.
 */
class HideLoadingListener extends AnimatorListenerAdapter {
    final View view;
    /**
     * Once set, this flag never resets, so a listener instance hides nothing after one
     * cancellation and must not be reused for a later animation.
     */
    private boolean cancelled;

    HideLoadingListener(BookAdapter adapter, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.setVisibility(View.GONE);
        }
    }
}
